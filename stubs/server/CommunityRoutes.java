/*
 * Registers handlers for the study tab, the study report and community posts, working on the
 * server's tables and db arrays. A like is a toggle: the first call adds a likes row, a second
 * removes it, and bbs_like never drops below zero. Unlocking a paid post spends beans through
 * HomeRoutes.spend and records a bbs_unlocks row, which unlocked later checks. Comments with
 * parent_id 0 are top-level, and only those raise bbs_comment; replies point at their parent's
 * comments_id. Uploaded post images go into the server's files map under upload paths.
 */
package server;

import static server.ApiServer.now;
import static server.ApiServer.num;
import static server.ApiServer.str;
import static server.HomeRoutes.rows;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The stand-in's paths for study centre and community. */
class CommunityRoutes {
    static final int LIMIT = StartRoutes.LIMIT;

    static void register(ApiServer s) {
        s.route("UserStudy/index", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            JsonObject d = study(s, u);
            JsonArray courses = new JsonArray();
            for (JsonObject c : myCourses(s, str(u, "user_id"))) courses.add(c);
            d.add("kecheng_list", courses);
            d.addProperty("study_shichang", Math.round(num(u, "leiji_study") / 360.0) / 10.0);
            d.addProperty("video_time_day", num(u, "today_stuay_num"));
            d.addProperty("video_time_leiji", num(u, "leiji_study"));
            d.addProperty("biji_count", count(s, "posts", str(u, "user_id")));
            d.addProperty("kecheng_count", courses.size());
            d.addProperty("jiesuo_tiwen_count", count(s, "tiwen_unlocks", str(u, "user_id")));
            for (String k : new String[]{"z_video_time_day", "z_video_time_leiji", "z_biji_count", "z_kecheng_count", "z_jiesuo_tiwen_count"}) {
                d.addProperty(k, num(s.db.getAsJsonObject("study_targets"), k));
            }
            return ApiServer.ok("data", d);
        });
        s.route("UserStudy/study_baogao", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            int cert = r.num("erji_category_id", 0);
            JsonObject d = study(s, u);
            for (String k : new String[]{"chengji", "ketang_tiwen", "dianping", "yuejuan", "user_xuefen"}) d.addProperty(k, num(u, k));
            d.addProperty("dengji_title", str(u, "dengji_title"));
            d.addProperty("pj_nr", num(u, "lianxu_study") >= 3 ? "学习很有坚持，继续保持每天的学习节奏。" : "学习不够连续，建议每天定时学习。");
            JsonArray courses = new JsonArray(), papers = new JsonArray(), questions = new JsonArray();
            List<JsonObject> mine = myCourses(s, str(u, "user_id"));
            for (JsonObject c : rows(s.table("courses"))) {
                boolean owned = mine.stream().anyMatch(m -> num(m, "kecheng_id") == num(c, "kecheng_id"));
                if (HomeRoutes.inCategory(s, c, cert) && !owned) courses.add(c);
            }
            for (JsonObject p : rows(s.db.getAsJsonArray("papers"))) {
                if (cert == 0 || num(p, "erji_category_id") == cert) papers.add(StartRoutes.obj("tiku_id", num(p, "tiku_id"), "title", str(p, "title")));
            }
            for (JsonObject q : rows(s.table("questions"))) {
                if (num(q, "is_haowenti") == 1 && HomeRoutes.inCategory(s, q, cert)) questions.add(StartRoutes.withUser(s, q));
            }
            return ApiServer.ok("data", d, "tuijian_kecheng_list", courses, "tuijian_tiku_list", papers, "tuijian_huida_list", questions);
        });
        s.route("Bbs/more_teacher_list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : rows(s.table("teachers"))) {
                boolean teaches = rows(s.table("courses")).stream().anyMatch(c -> num(c, "teacher_user_id") == num(t, "teacher_user_id")
                        && HomeRoutes.inCategory(s, c, r.num("category_id", 0)));
                if (!teaches) continue;
                rows.add(StartRoutes.obj("user_id", num(t, "teacher_user_id"), "teacher_name", str(t, "teacher_name"), "teacher_portrait",
                        str(t, "teacher_portrait"), "label_name", str(t, "label_name"),
                        "is_guanzhu", StartRoutes.follows(s, r.str("user_id"), str(t, "teacher_user_id")) ? 1 : 0));
            }
            return ApiServer.ok("limit", LIMIT, "tuijian_teacher_list", ApiServer.page(rows, r.num("page", 1), LIMIT));
        });
        s.route("Bbs/like_bbs", r -> {
            JsonObject p = s.find("posts", "bbs_id", r.str("bbs_id"));
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (p == null) return ApiServer.fail("帖子不存在");
            boolean removed = false;
            for (Iterator<JsonObject> it = likes(s).iterator(); it.hasNext(); ) {
                JsonObject l = it.next();
                if (str(l, "user_id").equals(r.str("user_id")) && num(l, "bbs_id") == num(p, "bbs_id")) {
                    s.table("likes").remove(l);
                    removed = true;
                }
            }
            if (!removed) s.table("likes").add(StartRoutes.obj("user_id", r.str("user_id"), "bbs_id", num(p, "bbs_id")));
            p.addProperty("bbs_like", Math.max(0, num(p, "bbs_like") + (removed ? -1 : 1)));
            return ApiServer.ok("bbs_like", num(p, "bbs_like"));
        });
        s.route("Bbs/bbs_detail", r -> {
            JsonObject p = s.find("posts", "bbs_id", r.str("bbs_id"));
            if (p == null) return ApiServer.fail("帖子不存在");
            JsonObject d = StartRoutes.post(s, p, r.str("user_id"));
            if (d.get("is_jiesuo").getAsInt() == 0) d.addProperty("bbs_img", "");
            JsonArray comments = new JsonArray();
            for (JsonObject c : comments(s, num(p, "bbs_id"), 0)) {
                JsonObject o = StartRoutes.withUser(s, c);
                JsonArray replies = new JsonArray();
                for (JsonObject e : comments(s, num(p, "bbs_id"), num(c, "comments_id"))) replies.add(StartRoutes.withUser(s, e));
                o.add("erji_comments:list", ApiServer.page(replies, 1, 3));
                comments.add(o);
            }
            d.add("comment_list", ApiServer.page(comments, r.num("page", 1), LIMIT));
            return ApiServer.ok("limit", LIMIT, "data", d);
        });
        s.route("Bbs/jiesuo_bbs", r -> {
            JsonObject p = s.find("posts", "bbs_id", r.str("bbs_id"));
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (p == null) return ApiServer.fail("帖子不存在");
            if (unlocked(s, p, r.str("user_id"))) return ApiServer.ok();
            if (!HomeRoutes.spend(u, num(p, "bbs_jindou"))) return ApiServer.status(Constants.NO_BEANS, "金豆不足");
            s.table("bbs_unlocks").add(StartRoutes.obj("user_id", r.str("user_id"), "bbs_id", num(p, "bbs_id")));
            return ApiServer.ok();
        });
        s.route("Bbs/bbs_comment", r -> {
            JsonObject p = s.find("posts", "bbs_id", r.str("bbs_id"));
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (p == null) return ApiServer.fail("帖子不存在");
            if (r.str("comments_content").trim().isEmpty()) return ApiServer.fail("评论内容不能为空");
            int parent = 0;
            if (r.num("type", 1) == 2) {
                JsonObject c = s.find("bbs_comments", "comments_id", r.str("comments_id"));
                if (c == null || num(c, "bbs_id") != num(p, "bbs_id")) return ApiServer.fail("评论不存在");
                parent = num(c, "comments_id");
            } else {
                p.addProperty("bbs_comment", num(p, "bbs_comment") + 1);
            }
            s.table("bbs_comments").add(StartRoutes.obj("comments_id", s.nextId("bbs_comments", "comments_id"), "bbs_id", num(p, "bbs_id"),
                    "parent_id", parent, "user_id", r.str("user_id"), "comments_content", r.str("comments_content"), "comments_time", now()));
            return ApiServer.ok();
        });
        s.route("Bbs/erji_comment_list", r -> {
            if (s.find("bbs_comments", "comments_id", r.str("comments_id")) == null) return ApiServer.fail("评论不存在");
            JsonArray replies = new JsonArray();
            for (JsonObject e : comments(s, r.num("bbs_id", 0), r.num("comments_id", 0))) replies.add(StartRoutes.withUser(s, e));
            return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(replies, r.num("page", 1), LIMIT));
        });
        s.route("Bbs/release_bbs", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (r.str("bbs_content").trim().isEmpty()) return ApiServer.fail("请描述您对问题的理解");
            if (s.find("bbs_cates", "cate_id", r.str("cate_id")) == null) return ApiServer.fail("请选择栏目");
            int id = s.nextId("posts", "bbs_id");
            List<String> images = new ArrayList<>();
            for (byte[] img : r.parts("bbs_img[]")) {
                String path = "upload/bbs_" + id + "_" + images.size() + ".png";
                s.files.put(path, img);
                images.add(System.getProperty("api.host") + path);
            }
            JsonObject p = StartRoutes.obj("bbs_id", id, "cate_id", r.num("cate_id", 0), "bbs_type", r.num("bbs_type", 1), "user_id", r.str("user_id"),
                    "bbs_content", r.str("bbs_content"), "bbs_img", String.join(",", images), "bbs_time", now(), "bbs_like", 0,
                    "bbs_jindou", String.valueOf(Math.max(0, r.num("bbs_jindou", 0))), "bbs_comment", 0,
                    "url", "https://www.edu-portal.example/share/bbs/" + id, "is_jingxuan", 0, "jindou", num(s.db, "post_jindou"), "is_lingqu", 0);
            s.table("posts").add(p);
            return ApiServer.ok("bbs_id", String.valueOf(id), "jindou", num(p, "jindou"));
        });
        s.route("Bbs/receive_jindou", r -> {
            JsonObject p = s.find("posts", "bbs_id", r.str("bbs_id"));
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (p == null || !str(p, "user_id").equals(r.str("user_id"))) return ApiServer.fail("帖子不存在");
            if (num(p, "is_lingqu") == 1 || num(p, "jindou") == 0) return ApiServer.fail("已领取");
            p.addProperty("is_lingqu", 1);
            u.addProperty("user_jindou", num(u, "user_jindou") + num(p, "jindou"));
            return ApiServer.ok();
        });
    }

    /** The figures the study tab and the report share. */
    static JsonObject study(ApiServer s, JsonObject u) {
        int wrong = 0;
        for (JsonObject rec : rows(s.db.getAsJsonArray("tiku_records"))) {
            if (str(rec, "user_id").equals(str(u, "user_id"))) wrong += num(rec, "itemCount") - num(rec, "rightItemCount");
        }
        return StartRoutes.obj("today_study", num(u, "today_stuay_num"), "lianxu_study", num(u, "lianxu_study"), "leiji_study", num(u, "leiji_study"),
                "tiwen_num", count(s, "questions", str(u, "user_id")), "error_dati_num", wrong);
    }

    static List<JsonObject> myCourses(ApiServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows(s.db.getAsJsonArray("user_courses"))) {
            JsonObject c = s.find("courses", "kecheng_id", str(m, "kecheng_id"));
            if (str(m, "user_id").equals(userId) && c != null) out.add(c);
        }
        return out;
    }

    /** Whether the viewer may read the post: free, their own, or unlocked with beans. */
    static boolean unlocked(ApiServer s, JsonObject p, String viewer) {
        if (num(p, "bbs_jindou") == 0 || str(p, "user_id").equals(viewer)) return true;
        for (JsonObject l : rows(s.table("bbs_unlocks"))) {
            if (str(l, "user_id").equals(viewer) && num(l, "bbs_id") == num(p, "bbs_id")) return true;
        }
        return false;
    }

    static List<JsonObject> likes(ApiServer s) {
        return rows(s.table("likes"));
    }

    /** The post's comments under this parent (0: top-level), newest first. */
    static List<JsonObject> comments(ApiServer s, int bbsId, int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows(s.table("bbs_comments"))) {
            if (num(c, "bbs_id") == bbsId && num(c, "parent_id") == parent) out.add(0, c);
        }
        return out;
    }

    static int count(ApiServer s, String table, String userId) {
        return (int) rows(s.db.getAsJsonArray(table)).stream().filter(o -> str(o, "user_id").equals(userId)).count();
    }
}
