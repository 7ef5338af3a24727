package server;

import static server.ApiServer.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stand-in's paths for question bank and exams. */
class ExamRoutes {

    static void register(ApiServer s) {
        s.route("Tiku/index", r -> {
            int done = 0, right = 0;
            for (JsonObject rec : rows(s, "tiku_records", "user_id", r.str("user_id"))) {
                done += rec.get("itemCount").getAsInt();
                right += rec.get("rightItemCount").getAsInt();
            }
            double bili = done == 0 ? 0 : Math.round(right * 10000.0 / done) / 100.0;
            return ApiServer.ok("data", StartRoutes.obj("zuoti_num", done, "cuoti_num", done - right, "bili", bili));
        });
        s.route("Tiku/tiku_list", r -> {
            int cert = certId(s, r.num("erji_category_id", 0)), type = r.num("tiku_type", 1);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("tiku_type").getAsInt() == type && p.get("erji_category_id").getAsInt() == cert
                        && p.get("title").getAsString().contains(r.str("keywords"))) out.add(row(p));
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(out, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Kecheng/kecheng_tiku_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : rows(s, "papers", "kecheng_id", r.str("kecheng_id"))) out.add(row(p));
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", out);
        });
        s.route("Tiku/titu_detail", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null) return ApiServer.fail("考题不存在");
            JsonObject d = row(p);
            for (String k : new String[]{"description", "content"}) d.add(k, p.get(k));
            d.addProperty("is_pay", paid(s, r.str("user_id"), p) ? 1 : 0);
            d.addProperty("url", web("Tiku/paper_page?tiku_id=" + p.get("tiku_id") + "&user_id=" + r.str("user_id")));
            d.addProperty("urls", web("Tiku/paper_page?tiku_id=" + p.get("tiku_id")));
            return ApiServer.ok("data", d);
        });
        s.route("Tiku/testpaper_detail", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id")), u = s.find("users", "user_id", r.str("user_id"));
            if (p == null || u == null) return ApiServer.fail(p == null ? "考题不存在" : "请先登录");
            Map<String, Integer> types = new LinkedHashMap<>();
            for (JsonElement q : p.getAsJsonArray("questions")) types.merge(q.getAsJsonObject().get("ti_name").getAsString(), 1, Integer::sum);
            JsonArray tiType = new JsonArray();
            types.forEach((name, n) -> tiType.add(StartRoutes.obj("ti_name", name, "question_count", String.valueOf(n))));
            JsonObject d = StartRoutes.obj("title", p.get("title").getAsString(), "user_nick_name", u.get("user_nick_name").getAsString(),
                    "user_portrait", u.get("user_portrait").getAsString(), "itemCount", String.valueOf(p.getAsJsonArray("questions").size()));
            d.add("ti_type", tiType);
            return ApiServer.ok("data", d);
        });
        s.route("Tiku/user_tiku_log", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null || !paid(s, r.str("user_id"), p)) return ApiServer.fail(p == null ? "考题不存在" : "请先购买考题");
            s.table("tiku_logs").add(StartRoutes.obj("user_id", r.str("user_id"), "tiku_id", p.get("tiku_id").getAsInt(), "start", System.currentTimeMillis()));
            return ApiServer.ok();
        });
        // The paper's web page (WebViewActivity) and what its form submits: a record J46 lists.
        s.route("Tiku/paper_page", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null) return page("考题不存在", "");
            if (!paid(s, r.str("user_id"), p)) return page(p.get("title").getAsString(), "<p>请先购买考题</p>");
            StringBuilder b = new StringBuilder("<form action=\"/api/Tiku/submit_paper\"><input type=\"hidden\" name=\"user_id\" value=\"" + r.str("user_id")
                    + "\"><input type=\"hidden\" name=\"tiku_id\" value=\"" + p.get("tiku_id") + "\">");
            JsonArray qs = p.getAsJsonArray("questions");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i).getAsJsonObject();
                b.append("<p>").append(i + 1).append(". [").append(q.get("ti_name").getAsString()).append("] ").append(q.get("q").getAsString()).append("</p>");
                for (JsonElement o : q.getAsJsonArray("options")) {
                    String opt = o.getAsString();
                    b.append("<label><input type=\"radio\" name=\"a").append(i).append("\" value=\"").append(opt, 0, 1).append("\">").append(opt).append("</label><br>");
                }
            }
            return page(p.get("title").getAsString(), b.append("<button type=\"submit\">交卷</button></form>").toString());
        });
        s.route("Tiku/submit_paper", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null || !paid(s, r.str("user_id"), p)) return page("交卷失败", p == null ? "考题不存在" : "请先购买考题");
            JsonArray qs = p.getAsJsonArray("questions");
            int right = 0;
            for (int i = 0; i < qs.size(); i++) {
                if (qs.get(i).getAsJsonObject().get("answer").getAsString().equals(r.str("a" + i))) right++;
            }
            long start = System.currentTimeMillis();
            for (JsonObject log : rows(s, "tiku_logs", "user_id", r.str("user_id"))) {
                if (log.get("tiku_id").getAsString().equals(r.str("tiku_id"))) start = log.get("start").getAsLong();
            }
            int percent = right * 100 / qs.size();
            String grade = percent < 60 ? "unpassed" : percent < 75 ? "passed" : percent < 90 ? "good" : "excellent";
            s.table("tiku_records").add(StartRoutes.obj("user_id", r.str("user_id"), "tiku_id", p.get("tiku_id").getAsInt(),
                    "paperName", p.get("title").getAsString(), "time", now(), "itemCount", qs.size(),
                    "rightItemCount", right, "usetime", (int) ((System.currentTimeMillis() - start) / 1000), "passedStatus", grade));
            return page("交卷成功", "<p>答对 " + right + " / " + qs.size() + " 题</p>");
        });
        s.route("Tiku/tiku_record_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject rec : rows(s, "tiku_records", "user_id", r.str("user_id"))) {
                JsonObject o = rec.deepCopy();
                o.addProperty("itemCount", rec.get("itemCount").getAsString());
                o.addProperty("rightItemCount", rec.get("rightItemCount").getAsString());
                out.add(o);
            }
            JsonArray newest = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(newest, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Pay/confirm_tiku_order", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null || s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.fail(p == null ? "考题不存在" : "请先登录");
            JsonObject d = row(p);
            int coupon = couponMoney(s, r, p);
            d.addProperty("coupon_money", coupon);
            d.addProperty("is_youhuiquan", usableCoupons(s, r.str("user_id"), p).size() > 0 ? 1 : 0);
            d.addProperty("total_amount", price(p).subtract(BigDecimal.valueOf(coupon)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
            return ApiServer.ok("data", d);
        });
        s.route("Pay/create_tiku_order", r -> {
            JsonObject p = s.find("papers", "tiku_id", r.str("tiku_id"));
            if (p == null || s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.fail(p == null ? "考题不存在" : "请先登录");
            if (paid(s, r.str("user_id"), p)) return ApiServer.status(300, price(p).signum() == 0 ? "免费考题无需购买" : "您已购买该考题");
            String total = price(p).subtract(BigDecimal.valueOf(couponMoney(s, r, p))).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
            String id = "T" + System.currentTimeMillis() + s.table("orders").size();
            s.table("orders").add(StartRoutes.obj("order_id", id, "user_id", r.str("user_id"), "type", "tiku", "tiku_id", p.get("tiku_id").getAsInt(),
                    "title", p.get("title").getAsString(), "total_amount", total, "user_coupon_id", r.num("user_coupon_id", 0),
                    "order_sn", id, "order_status", 0, "is_pay", 0, "pay_time", "", "add_time", now()));
            return ApiServer.ok("data", StartRoutes.obj("order_id", id, "total_amount", total));
        });
        s.route("UserTiku/tiku_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : rows(s, "orders", "user_id", r.str("user_id"))) {
                JsonObject p = o.has("tiku_id") ? s.find("papers", "tiku_id", o.get("tiku_id").getAsString()) : null;
                if (p != null && isPaid(o)) {
                    out.add(StartRoutes.obj("title", p.get("title").getAsString(), "total_amount", o.get("total_amount").getAsString(),
                            "tiku_id", p.get("tiku_id").getAsInt(), "ti_num", p.getAsJsonArray("questions").size(), "pay_time", o.get("pay_time").getAsString()));
                }
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(out, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Baoming/index", r -> {
            JsonObject b = s.find("baoming", "erji_category_id", String.valueOf(certId(s, r.num("erji_category_id", 0))));
            if (b == null) return ApiServer.fail("暂无该考试的报名信息");
            LocalDate day = LocalDate.parse(b.get("exam_date").getAsString());
            JsonObject d = StartRoutes.obj("title", b.get("title").getAsString(), "time", day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日考试还有",
                    "days", Math.max(ChronoUnit.DAYS.between(LocalDate.now(), day), 0));
            for (int i = 1; i <= 5; i++) d.addProperty("url" + i, web("Baoming/page?erji_category_id=" + b.get("erji_category_id") + "&n=" + i));
            return ApiServer.ok("data", d);
        });
        s.route("Baoming/page", r -> {
            JsonObject b = s.find("baoming", "erji_category_id", r.str("erji_category_id"));
            int n = r.num("n", 0);
            if (b == null || n < 1 || n > 5) return page("页面不存在", "");
            return page(b.get("title").getAsString(), "<p>" + b.getAsJsonArray("pages").get(n - 1).getAsString() + "</p>");
        });
        s.route("Baoming/toongzi_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : rows(s, "exam_news", "erji_category_id", String.valueOf(certId(s, r.num("erji_category_id", 0))))) {
                JsonObject o = n.deepCopy();
                o.remove("content");
                o.addProperty("url", web("Baoming/news_page?news_id=" + n.get("news_id")));
                out.add(o);
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(out, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Baoming/news_page", r -> {
            JsonObject n = s.find("exam_news", "news_id", r.str("news_id"));
            return n == null ? page("页面不存在", "") : page(n.get("title").getAsString(), "<p>" + n.get("content").getAsString() + "</p>");
        });
    }

    /** The direction asked for, or the default one for 0 or an unknown id. */
    static int certId(ApiServer s, int id) {
        JsonObject c = StartRoutes.cert(s, id);
        return (c == null ? StartRoutes.defaultCert(s) : c).get("category_id").getAsInt();
    }

    static JsonObject row(JsonObject p) {
        return StartRoutes.obj("tiku_id", p.get("tiku_id").getAsInt(), "title", p.get("title").getAsString(),
                "price", p.get("price").getAsString(), "yuan_price", p.get("yuan_price").getAsString());
    }

    static BigDecimal price(JsonObject p) {
        return WalletRoutes.money(p.get("price").getAsString());
    }

    /** Free, or bought by this user (a paid order of the paper). */
    static boolean paid(ApiServer s, String userId, JsonObject p) {
        if (price(p).signum() == 0) return true;
        for (JsonObject o : rows(s, "orders", "user_id", userId)) {
            if (o.has("tiku_id") && o.get("tiku_id").getAsInt() == p.get("tiku_id").getAsInt() && isPaid(o)) return true;
        }
        return false;
    }

    static boolean isPaid(JsonObject order) {
        return order.has("is_pay") && order.get("is_pay").getAsInt() == 1;
    }

    /** The user's coupons usable on this paper (WalletRoutes' rules). */
    static JsonArray usableCoupons(ApiServer s, String userId, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonObject c : WalletRoutes.coupons(s, userId)) {
            if (WalletRoutes.usable(c, "", p.get("tiku_id").getAsString(), WalletRoutes.money(p.get("price").getAsString()))) out.add(c);
        }
        return out;
    }

    static int couponMoney(ApiServer s, ApiServer.Req r, JsonObject p) {
        for (JsonElement e : usableCoupons(s, r.str("user_id"), p)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_coupon_id").getAsString().equals(r.str("user_coupon_id"))) return WalletRoutes.money(c.get("money").getAsString()).intValue();
        }
        return 0;
    }

    /** The rows of a table (absent: none) whose field equals the value. */
    static java.util.List<JsonObject> rows(ApiServer s, String table, String field, String value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The address of a page this server serves. */
    static String web(String path) {
        return System.getProperty("api.host", "http://127.0.0.1:8089/") + "api/" + path;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
