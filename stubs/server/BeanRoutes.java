/*
 * Registers handlers on the ApiServer for daily sign-in, tasks, the goods shop and bean records,
 * all reading and changing its in-memory JSON tables. Sign-in counts the streak back one day at a
 * time over signins rows. Task type numbers are 1-based positions across meiri_list followed by
 * changgui_list, and tasks, task and the claim route all share that numbering. Bean changes in
 * this file all go through addBeans, which updates user_jindou and appends a jindou_logs row.
 * Exchange logs carry the order number starting with "G", and that prefix is what the type 2
 * record filter selects on.
 */
package server;

import static server.ApiServer.now;
import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.time.LocalDate;

/** The stand-in's paths for beans, shop and tasks. */
class BeanRoutes {

    static void register(ApiServer s) {
        s.route("User/user_sign", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            LocalDate day = LocalDate.now();
            if (signed(s, r.str("user_id"), day)) return ApiServer.fail("今天已经签到过了");
            int streak = 1;
            while (signed(s, r.str("user_id"), day.minusDays(streak))) streak++;
            // 5 beans a day, 5 more for each further day in a row, at most 30.
            int beans = Math.min(5 * streak, 30);
            s.table("signins").add(StartRoutes.obj("user_id", r.str("user_id"), "date", day.toString(), "jindou", beans));
            addBeans(s, u, beans, "每日签到", "");
            return ApiServer.ok("user_jindou", beans, "sign_count", streak);
        });
        s.route("UserRewu/index", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            JsonObject t = s.db.getAsJsonObject("tasks");
            return ApiServer.ok("user_renwu_img", str(t, "user_renwu_img"), "meiri_list", tasks(s, u, t.getAsJsonArray("meiri_list"), true),
                    "changgui_list", tasks(s, u, t.getAsJsonArray("changgui_list"), false));
        });
        s.route("UserRewu/lingqu_jindou", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            JsonArray daily = s.db.getAsJsonObject("tasks").getAsJsonArray("meiri_list"), normal = s.db.getAsJsonObject("tasks").getAsJsonArray("changgui_list");
            int type = r.num("type", 0);
            if (type < 1 || type > daily.size() + normal.size()) return ApiServer.fail("任务不存在");
            boolean isDaily = type <= daily.size();
            JsonObject task = (isDaily ? daily.get(type - 1) : normal.get(type - 1 - daily.size())).getAsJsonObject();
            JsonObject row = task(s, u, task, isDaily, type);
            if (num(row, "is_lingqu") == 2) return ApiServer.fail("奖励已领取");
            if (num(row, "is_lingqu") == 0) return ApiServer.fail("任务尚未完成");
            s.table("task_claims").add(StartRoutes.obj("user_id", r.str("user_id"), "type", type, "date", isDaily ? LocalDate.now().toString() : ""));
            addBeans(s, u, num(task, "renwu_jindou"), "任务奖励", "");
            return ApiServer.ok();
        });
        s.route("Set/bind_weixin", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (r.str("openid").isEmpty()) return ApiServer.fail("微信授权失败");
            u.addProperty("wx_openid", r.str("openid"));
            return ApiServer.ok();
        });
        s.route("Goods/goods_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                out.add(StartRoutes.obj("goods_id", num(g, "goods_id"), "goods_name", str(g, "goods_name"), "original_img", str(g, "original_img"), "shop_jindou", num(g, "shop_jindou")));
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(out, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Goods/goods_detail", r -> {
            JsonObject g = s.find("goods", "goods_id", r.str("goods_id"));
            return g == null ? ApiServer.fail("商品不存在") : ApiServer.ok("data", g);
        });
        s.route("Goods/create_order", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            JsonObject g = s.find("goods", "goods_id", r.str("goods_id"));
            int n = r.num("goods_num", 0);
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (g == null) return ApiServer.fail("商品不存在");
            if (n < 1) return ApiServer.fail("兑换数量不正确");
            for (String k : new String[]{"consignee", "mobile", "province", "address"}) {
                if (r.str(k).isEmpty()) return ApiServer.fail("请填写完整的收货地址");
            }
            int cost = num(g, "shop_jindou") * n;
            if (num(u, "user_jindou") < cost) return ApiServer.status(Constants.NO_BEANS, "可用金豆不足");
            String sn = "G" + System.currentTimeMillis();
            s.table("goods_orders").add(StartRoutes.obj("order_sn", sn, "user_id", r.str("user_id"), "goods_id", num(g, "goods_id"), "goods_num", n,
                    "jindou", cost, "consignee", r.str("consignee"), "mobile", r.str("mobile"),
                    "address", r.str("province") + r.str("city") + r.str("district") + r.str("address"), "add_time", now()));
            addBeans(s, u, -cost, "兑换 " + str(g, "goods_name") + " ×" + n, sn);
            return ApiServer.ok();
        });
        s.route("Userbill/user_jindou_list", r -> {
            // type 1: every earning and spending; type 2: the exchange records.
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("jindou_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "user_id").equals(r.str("user_id")) && (r.num("type", 1) != 2 || str(l, "order_sn").startsWith("G"))) out.add(l);
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(newestFirst(out), r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Userbill/jindou_detail", r -> {
            for (JsonElement e : s.table("jindou_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "log_id").equals(r.str("log_id")) && str(l, "user_id").equals(r.str("user_id"))) return ApiServer.ok("data", l);
            }
            return ApiServer.fail("记录不存在");
        });
    }

    static boolean signed(ApiServer s, String userId, LocalDate day) {
        for (JsonElement e : s.table("signins")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "user_id").equals(userId) && str(g, "date").equals(day.toString())) return true;
        }
        return false;
    }

    static JsonArray tasks(ApiServer s, JsonObject u, JsonArray list, boolean daily) {
        JsonArray out = new JsonArray();
        int offset = daily ? 0 : s.db.getAsJsonObject("tasks").getAsJsonArray("meiri_list").size();
        for (int i = 0; i < list.size(); i++) out.add(task(s, u, list.get(i).getAsJsonObject(), daily, offset + i + 1));
        return out;
    }

    /**
     * A task's state for the user: its progress is a field of the user ("field") or the user's rows of a
     * table ("table", today's only when "time" names their date field); done at the target, claimed once
     * (daily tasks once a day). renwu_num is sent in the progress's own unit: the study time in seconds,
     * which the app shows in minutes.
     */
    static JsonObject task(ApiServer s, JsonObject u, JsonObject t, boolean daily, int type) {
        String id = str(u, "user_id"), today = LocalDate.now().toString();
        double done = 0;
        if (t.has("field")) {
            String v = str(u, str(t, "field"));
            done = v.matches("-?[0-9.]+") ? Double.parseDouble(v) : v.isEmpty() ? 0 : 1;
        } else {
            for (JsonElement e : s.table(str(t, "table"))) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "user_id").equals(id) && (!t.has("has") || o.has(str(t, "has"))) && (!t.has("time") || str(o, str(t, "time")).startsWith(today))) done++;
            }
        }
        boolean claimed = false;
        for (JsonElement e : s.table("task_claims")) {
            JsonObject c = e.getAsJsonObject();
            claimed |= str(c, "user_id").equals(id) && num(c, "type") == type && (!daily || str(c, "date").equals(today));
        }
        int target = num(t, "renwu_mubiao_num"), scale = t.has("scale") ? num(t, "scale") : 1;
        JsonObject o = StartRoutes.obj("renwu_jindou", str(t, "renwu_jindou"), "renwu_mubiao_num", target, "is_lingqu", claimed ? 2 : done >= target * scale ? 1 : 0);
        o.addProperty("renwu_num", Math.min(done, target * scale));
        return o;
    }

    /** Changes the user's beans and logs it; the log's order_sn ties an exchange to its order. */
    static JsonObject addBeans(ApiServer s, JsonObject u, int amount, String title, String orderSn) {
        u.addProperty("user_jindou", num(u, "user_jindou") + amount);
        JsonArray logs = s.table("jindou_logs");
        JsonObject l = StartRoutes.obj("log_id", s.nextId("jindou_logs", "log_id"), "user_id", str(u, "user_id"), "title", title, "jindou", (amount > 0 ? "+" : "") + amount,
                "log_time", now(), "order_sn", orderSn);
        logs.add(l);
        return l;
    }

    static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return out;
    }
}
