package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The stand-in's paths for the start: categories, agreement, home, featured questions, the feed. */
class StartRoutes {
    static final int LIMIT = 10;

    static void register(ApiServer s) {
        s.route("Bbs/cate_list", r -> ApiServer.ok("data", s.table("bbs_cates")));
        s.route("index/ysxy", r -> ApiServer.ok("data", obj("store_wxts", s.db.get("agreement").getAsString())));
        s.route("CateList/cate_list_renzheng", r -> ApiServer.ok("cate_list", s.table("categories")));
        s.route("Upapp/newcheck", r -> {
            JsonObject app = s.db.getAsJsonObject("app").deepCopy();
            app.addProperty("update", newer(app.get("ver").getAsString(), r.str("ver")) ? "Yes" : "No");
            app.addProperty("apk_file_url", System.getProperty("api.host", "") + app.get("apk_file_url").getAsString());
            return merge(ApiServer.ok(), app);
        });
        s.route("CateList/cate_list_tiwen", r -> {
            JsonObject cert = cert(s, r.num("category_id", 0));
            if (cert == null) {
                return ApiServer.fail("分类不存在");
            }
            return ApiServer.ok("category_id", cert.get("category_id"), "category_title", cert.get("category_title"),
                    "jindou", cert.get("jindou"), "cate_list", cert.get("sanji_cate_list"));
        });
        s.route("index/home", r -> home(s, r));
        s.route("index/zhuce_youhuiquan", r -> {
            for (JsonElement e : s.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("is_register").getAsInt() == 1 && !HomeRoutes.claimedOnDevice(s, r.str("uuid"), c)) {
                    return ApiServer.ok("is_status", 0, "money", c.get("money"), "coupon_id", c.get("coupon_id"));
                }
            }
            return ApiServer.ok("is_status", 1);
        });
        s.route("Index/jingxuan_wenti", r -> {
            int cert = r.num("category_id", 0), page = r.num("page", 1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("is_haowenti").getAsInt() == 1 && (cert == 0 || q.get("category_id").getAsInt() == cert)) {
                    rows.add(withUser(s, q));
                }
            }
            return ApiServer.ok("limit", LIMIT, "page", page, "data", ApiServer.page(rows, page, LIMIT));
        });
        s.route("Bbs/bbs_list", r -> {
            int cate = r.num("cate_id", 0), page = r.num("page", 1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (cate == 0 || p.get("cate_id").getAsInt() == cate) {
                    rows.add(post(s, p, r.str("user_id")));
                }
            }
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(rows, page, LIMIT));
        });
        s.route("Bbs/teacher_list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("teachers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject row = obj("user_id", t.get("teacher_user_id").getAsInt(), "teacher_name", t.get("teacher_name").getAsString(),
                        "teacher_portrait", t.get("teacher_portrait").getAsString(), "label_name", t.get("label_name").getAsString());
                row.addProperty("is_guanzhu", follows(s, r.str("user_id"), t.get("teacher_user_id").getAsString()) ? 1 : 0);
                rows.add(row);
            }
            return ApiServer.ok("limit", LIMIT, "tuijian_teacher_list", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
    }

    static Object home(ApiServer s, ApiServer.Req r) {
        JsonObject cert = cert(s, r.num("category_id", 0));
        if (cert == null) {
            cert = defaultCert(s);
        }
        int certId = cert.get("category_id").getAsInt();
        JsonObject user = s.find("users", "user_id", r.str("user_id"));
        JsonArray banners = new JsonArray(), courses = new JsonArray(), teachers = new JsonArray(), posts = new JsonArray();
        for (JsonElement e : s.table("banners")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == certId) banners.add(e);
        }
        for (JsonElement e : s.table("courses")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == certId) courses.add(e);
        }
        for (JsonElement e : s.table("teachers")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray own = new JsonArray();
            for (JsonElement c : courses) {
                if (c.getAsJsonObject().get("teacher_user_id").equals(t.get("teacher_user_id"))) own.add(c);
            }
            if (own.size() > 0) {
                t.add("kecheng_list", own);
                teachers.add(t);
            }
        }
        for (JsonElement e : s.table("posts")) {
            if (e.getAsJsonObject().get("is_jingxuan").getAsInt() == 1) posts.add(post(s, e.getAsJsonObject(), r.str("user_id")));
        }
        int target = user == null ? 0 : user.get("stuay_num").getAsInt();
        int today = user == null ? 0 : user.get("today_stuay_num").getAsInt();
        int unread = 0;
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (user != null && m.get("user_id").getAsString().equals(r.str("user_id")) && m.get("is_read").getAsInt() == 0) unread++;
        }
        return ApiServer.ok("category_id", certId, "category_title", cert.get("category_title"), "is_lingqu",
                user != null && today >= target * 60 ? 1 : 0, "stuay_num", target, "message_num", unread,
                "today_stuay_num", today, "banner", banners, "bbs_list", posts, "jingping_kecheng_list", courses, "teacher_list", teachers);
    }

    /** The exam direction (a second-level category) with this id, or null. */
    static JsonObject cert(ApiServer s, int id) {
        for (JsonElement top : s.table("categories")) {
            for (JsonElement e : top.getAsJsonObject().getAsJsonArray("erji_cate_list")) {
                if (e.getAsJsonObject().get("category_id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject defaultCert(ApiServer s) {
        for (JsonElement top : s.table("categories")) {
            for (JsonElement e : top.getAsJsonObject().getAsJsonArray("erji_cate_list")) {
                if (e.getAsJsonObject().get("is_default").getAsInt() == 1) return e.getAsJsonObject();
            }
        }
        return s.table("categories").get(0).getAsJsonObject().getAsJsonArray("erji_cate_list").get(0).getAsJsonObject();
    }

    /** A feed post as the viewer sees it: author, like and follow flags. */
    static JsonObject post(ApiServer s, JsonObject p, String viewer) {
        JsonObject o = withUser(s, p);
        boolean liked = false;
        for (JsonElement e : s.table("likes")) {
            JsonObject l = e.getAsJsonObject();
            liked |= l.get("user_id").getAsString().equals(viewer) && l.get("bbs_id").equals(p.get("bbs_id"));
        }
        o.addProperty("is_like", liked ? 1 : 0);
        o.addProperty("is_jiesuo", CommunityRoutes.unlocked(s, p, viewer) ? 1 : 0);
        o.addProperty("is_guanzhu", follows(s, viewer, p.get("user_id").getAsString()) ? 1 : 0);
        return o;
    }

    static boolean follows(ApiServer s, String userId, String otherId) {
        for (JsonElement e : s.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId) && f.get("follow_id").getAsString().equals(otherId)) return true;
        }
        return false;
    }

    /** The row with its author's nick name and portrait. */
    static JsonObject withUser(ApiServer s, JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject u = s.find("users", "user_id", row.get("user_id").getAsString());
        o.addProperty("user_nick_name", u == null ? "" : u.get("user_nick_name").getAsString());
        o.addProperty("user_portrait", u == null ? "" : u.get("user_portrait").getAsString());
        return o;
    }

    /** Whether version a is newer than b (dotted numbers). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static Map<String, Object> merge(Map<String, Object> m, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue());
        return m;
    }
}
