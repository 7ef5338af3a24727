/*
 * Registers handlers for course lists, detail, chapter outline, reviews, favourites, lecturer
 * pages and the user's own courses. Lists map each stored course through course() to a fixed set
 * of fields and page them by LIMIT. kecheng_list filters by third-level ids when given, otherwise
 * by category_id. It then sorts by rating, price or sales, with odd type values ascending and even
 * ones descending. own() derives is_pay, is_status and is_benren from user_courses and the
 * course's teacher id; the detail, outline and review routes all use it. Review summaries tally
 * stars into an array indexed by the star value.
 */
package server;

import static server.ApiServer.now;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The stand-in's paths for courses: browse, detail, favourites, reviews, lecturer page, my courses. */
class CourseRoutes {
    static final int LIMIT = 10;

    static void register(ApiServer s) {
        s.route("Kecheng/kecheng_list", r -> {
            List<String> sanji = r.str("sanji_category_id").isEmpty() ? null : Arrays.asList(r.str("sanji_category_id").split(","));
            int erji = r.num("erji_category_id", 0), type = r.num("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (sanji != null ? sanji.contains(str(c, "sanji_category_id")) : erji == 0 || c.get("category_id").getAsInt() == erji) {
                    rows.add(course(c));
                }
            }
            if (type > 0) {
                String key = type <= 2 ? "pingjia_start" : type <= 4 ? "kecheng_price" : "sales_num";
                Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
                rows.sort(type % 2 == 1 ? by : by.reversed());
            }
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(all, r.num("page", 1), LIMIT));
        });
        s.route("Kecheng/kecheng_detail", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (c == null) return ApiServer.fail("课程不存在");
            JsonObject d = course(c);
            JsonObject t = s.find("teachers", "teacher_user_id", c.get("teacher_user_id").getAsString());
            for (String k : new String[]{"teacher_name", "teacher_portrait", "label_name"}) d.addProperty(k, t == null ? "" : str(t, k));
            for (String k : new String[]{"kecheng_desc", "kecheng_content", "url", "pingjia_start"}) d.addProperty(k, str(c, k));
            d.add("teacher_user_id", c.get("teacher_user_id"));
            d.addProperty("teacher_id", c.get("teacher_user_id").getAsInt());
            d.addProperty("is_collection", collected(s, r.str("user_id"), c) != null ? 1 : 0);
            own(s, r.str("user_id"), c, d);
            return ApiServer.ok("data", d);
        });
        s.route("Kecheng/kecheng_detail_mulu", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (c == null) return ApiServer.fail("课程不存在");
            JsonObject flags = new JsonObject();
            own(s, r.str("user_id"), c, flags);
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject ch : chapters(s, c)) {
                if (group == null || !str(group, "kecheng_mulu_title").equals(str(ch, "mulu_title"))) {
                    group = StartRoutes.obj("kecheng_mulu_title", str(ch, "mulu_title"));
                    group.add("kecheng_zhangjie_list", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("kecheng_zhangjie_list").add(StartRoutes.obj("kecheng_mulu_zhangjie_id", ch.get("zhangjie_id").getAsInt(),
                        "kecheng_mulu_zhangjie_title", str(ch, "title"), "vid", str(ch, "vid"), "is_suo", ch.get("is_suo").getAsInt()));
            }
            return ApiServer.ok("is_pay", flags.get("is_pay"), "is_benren", flags.get("is_benren"), "data", groups);
        });
        s.route("Kecheng/kecheng_detail_pingjia", r -> comments(s, r, 1));
        s.route("Kecheng/kecheng_detail_more_pingjia", r -> comments(s, r, r.num("page", 1)));
        s.route("Kecheng/kecheng_detail_tuijian", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (c == null) return ApiServer.fail("课程不存在");
            JsonArray courses = new JsonArray(), tiku = new JsonArray(), answers = new JsonArray();
            for (JsonElement e : s.table("courses")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("category_id").equals(c.get("category_id")) && !o.get("kecheng_id").equals(c.get("kecheng_id"))) courses.add(course(o));
            }
            for (JsonElement e : s.table("tiku")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("category_id") && o.get("category_id").equals(c.get("category_id"))) tiku.add(StartRoutes.obj("tiku_id", o.get("tiku_id").getAsInt(), "title", str(o, "title")));
            }
            for (JsonElement e : s.table("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("category_id").equals(c.get("category_id")) && q.has("is_haowenti") && q.get("is_haowenti").getAsInt() == 1) answers.add(StartRoutes.withUser(s, q));
            }
            return ApiServer.ok("tuijian_kecheng_list", courses, "tuijian_tiku_list", tiku, "tuijian_huida_list", answers);
        });
        s.route("Kecheng/collect_kecheng", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(401, "请先登录");
            if (c == null) return ApiServer.fail("课程不存在");
            JsonObject row = collected(s, r.str("user_id"), c);
            if (row != null) {
                s.table("course_collections").remove(row);
                return ApiServer.ok("msg", "取消收藏");
            }
            s.table("course_collections").add(StartRoutes.obj("user_id", r.str("user_id"), "kecheng_id", c.get("kecheng_id").getAsInt()));
            return ApiServer.ok("msg", "收藏成功");
        });
        s.route("Kecheng/to_comment_kecheng", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(401, "请先登录");
            if (c == null) return ApiServer.fail("课程不存在");
            if (r.str("content").trim().isEmpty()) return ApiServer.fail("请输入您的评价");
            int star = r.num("kecheng_star", 0);
            if (star < 1 || star > 5) return ApiServer.fail("请选择评分");
            JsonObject flags = new JsonObject();
            own(s, r.str("user_id"), c, flags);
            if (c.get("kecheng_type").getAsInt() != 1 && flags.get("is_pay").getAsInt() == 0 && flags.get("is_benren").getAsInt() == 0) {
                return ApiServer.fail("购买课程后才能评价");
            }
            JsonArray rows = s.table("course_comments");
            rows.add(StartRoutes.obj("comment_id", s.nextId("course_comments", "comment_id"), "kecheng_id", c.get("kecheng_id").getAsInt(), "user_id", r.str("user_id"),
                    "kecheng_star", star, "content", r.str("content"), "add_time", now()));
            return ApiServer.ok();
        });
        s.route("TeacherDetail/teacher_detail", r -> {
            JsonObject t = s.find("teachers", "teacher_user_id", r.str("teacher_user_id"));
            if (t == null) return ApiServer.fail("讲师不存在");
            String id = t.get("teacher_user_id").getAsString();
            int fans = 0, follows = 0;
            for (JsonElement e : s.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("follow_id").getAsString().equals(id)) fans++;
                if (f.get("user_id").getAsString().equals(id)) follows++;
            }
            JsonObject d = StartRoutes.obj("user_id", id, "teacher_name", str(t, "teacher_name"), "teacher_portrait", str(t, "teacher_portrait"),
                    "label_name", str(t, "label_name"), "url", str(t, "url"), "fensi_num", fans, "gaunzhu_num", follows,
                    "is_guanzhu", StartRoutes.follows(s, r.str("user_id"), id) ? 1 : 0);
            return ApiServer.ok("data", d);
        });
        s.route("TeacherDetail/teacher_kecheng_list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("teacher_user_id").getAsString().equals(r.str("teacher_user_id")) && c.get("kecheng_type").getAsInt() == r.num("kecheng_type", 0)) rows.add(course(c));
            }
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
        s.route("UserStudy/kecheng_list", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(401, "请先登录");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("user_courses")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject c = s.find("courses", "kecheng_id", u.get("kecheng_id").getAsString());
                if (c != null && u.get("user_id").getAsString().equals(r.str("user_id"))) {
                    rows.add(StartRoutes.obj("kecheng_id", c.get("kecheng_id").getAsInt(), "kecheng_title", str(c, "kecheng_title"),
                            "kecheng_img", str(c, "kecheng_img"), "kecheng_num", chapters(s, c).size()));
                }
            }
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
        s.route("UserStudy/kecheng_mulu_list", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            JsonObject owned = c == null ? null : ownRow(s, r.str("user_id"), c);
            if (owned == null) return ApiServer.fail("未购买该课程");
            JsonArray rows = new JsonArray();
            for (JsonObject ch : chapters(s, c)) {
                rows.add(StartRoutes.obj("kecheng_mulu_zhangjie_id", ch.get("zhangjie_id").getAsInt(), "vid", str(ch, "vid"),
                        "kecheng_title", str(ch, "title"), "kecheng_img", str(c, "kecheng_img"), "paly_time", watched(s, r.str("user_id"), ch)));
            }
            return ApiServer.ok("is_status", owned.get("is_status").getAsInt(), "limit", LIMIT, "data", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
        s.route("UserStudy/user_collection_kecheng", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(401, "请先登录");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("course_collections")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject c = s.find("courses", "kecheng_id", f.get("kecheng_id").getAsString());
                if (c != null && f.get("user_id").getAsString().equals(r.str("user_id"))) rows.add(course(c));
            }
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
    }

    /** How far the user watched the chapter, in per cent of its length (hh:mm:ss); empty when unwatched. */
    static String watched(ApiServer s, String userId, JsonObject ch) {
        for (JsonElement e : s.table("watches")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "user_id").equals(userId) && str(w, "zhangjie_id").equals(str(ch, "zhangjie_id"))) {
                return String.valueOf(ApiServer.num(w, "seconds") * 100 / java.time.LocalTime.parse(str(ch, "duration")).toSecondOfDay());
            }
        }
        return "";
    }

    /** A course as the lists show it. */
    static JsonObject course(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"kecheng_id", "kecheng_type", "is_youhui", "sales_num"}) o.addProperty(k, c.has(k) ? c.get(k).getAsInt() : 0);
        for (String k : new String[]{"kecheng_title", "kecheng_img", "kecheng_price", "kecheng_yuan_price"}) o.addProperty(k, str(c, k));
        o.addProperty("pingjia_start", c.has("pingjia_start") ? (int) c.get("pingjia_start").getAsDouble() : 0);
        return o;
    }

    static List<JsonObject> chapters(ApiServer s, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("chapters")) {
            if (e.getAsJsonObject().get("kecheng_id").equals(c.get("kecheng_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The user's purchase of the course, or null. */
    static JsonObject ownRow(ApiServer s, String userId, JsonObject c) {
        for (JsonElement e : s.table("user_courses")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals(userId) && u.get("kecheng_id").equals(c.get("kecheng_id"))) return u;
        }
        return null;
    }

    /** Adds is_pay, is_status and is_benren for this user to o. */
    static void own(ApiServer s, String userId, JsonObject c, JsonObject o) {
        JsonObject row = ownRow(s, userId, c);
        o.addProperty("is_pay", row != null ? 1 : 0);
        o.addProperty("is_status", row != null ? row.get("is_status").getAsInt() : 0);
        o.addProperty("is_benren", c.get("teacher_user_id").getAsString().equals(userId) ? 1 : 0);
    }

    static JsonObject collected(ApiServer s, String userId, JsonObject c) {
        for (JsonElement e : s.table("course_collections")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId) && f.get("kecheng_id").equals(c.get("kecheng_id"))) return f;
        }
        return null;
    }

    /** The rating summary and one page of reviews, newest first. */
    static Object comments(ApiServer s, ApiServer.Req r, int page) {
        JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
        if (c == null) return ApiServer.fail("课程不存在");
        JsonArray rows = new JsonArray();
        int[] stars = new int[6];
        int sum = 0;
        for (JsonElement e : s.table("course_comments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kecheng_id").equals(c.get("kecheng_id"))) {
                rows.add(StartRoutes.withUser(s, o));
                stars[o.get("kecheng_star").getAsInt()]++;
                sum += o.get("kecheng_star").getAsInt();
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
        JsonObject d = StartRoutes.obj("pj_num", rows.size(), "pingjia_start", rows.size() == 0 ? "0" : String.format("%.1f", sum * 1.0 / rows.size()),
                "wu_star", stars[5], "si_star", stars[4], "san_star", stars[3], "er_star", stars[2], "yi_star", stars[1]);
        return ApiServer.ok("limit", LIMIT, "data", d, "comment_list", ApiServer.page(newest, page, LIMIT));
    }
}
