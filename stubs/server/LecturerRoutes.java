package server;

import static server.ApiServer.now;
import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The stand-in's paths for the lecturer module, part 1: certification, workspace, questions. */
class LecturerRoutes {
    /** Seconds a lecturer has to answer a grabbed question. */
    static final int ANSWER_SECONDS = 30 * 60;

    static void register(ApiServer s) {
        s.route("CateList/cate_list_lingyu", r -> {
            return ApiServer.ok("cate_list", s.table("domains"));
        });
        s.route("User/user_renzheng_teacher", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (isLecturer(s, u.get("user_id").getAsString()) || num(u, "user_is_renzheng") == 1) return ApiServer.fail("您已提交过讲师认证");
            if (r.str("teacher_name").isEmpty()) return ApiServer.fail("请输入真实姓名");
            if (r.str("code").isEmpty() || !r.str("code").equals(str(AccountRoutes.codes, str(u, "user_mobile")))) return ApiServer.fail("请输入正确的验证码");
            String[] ids = r.str("category_ids").split(",");
            if (r.str("category_ids").isEmpty() || ids.length > 4) return ApiServer.fail("请选择1到4个擅长领域");
            for (String id : ids) {
                if (sanji(s, id) == null) return ApiServer.fail("领域不存在");
            }
            JsonObject a = StartRoutes.obj("user_id", u.get("user_id").getAsString(), "teacher_name", r.str("teacher_name"),
                    "teacher_sex", r.str("teacher_sex"), "teacher_birthday", r.str("teacher_birthday"), "category_ids", r.str("category_ids"),
                    "add_time", now(), "is_status", 0);
            for (String f : new String[]{"teacher_portrait", "teacher_idcard_zhengmian", "teacher_idcard_fanmian", "teacher_certificate"}) {
                String path = "uploads/teacher/" + u.get("user_id").getAsString() + "_" + f + ".png";
                if (r.part(f) != null) s.files.put(path, r.part(f));
                a.addProperty(f, r.part(f) != null ? System.getProperty("api.host") + path : "");
            }
            s.table("teacher_applications").add(a);
            AccountRoutes.codes.remove(str(u, "user_mobile"));
            u.addProperty("user_is_renzheng", 1);
            return ApiServer.ok();
        });
        s.route("Teacher/index", r -> {
            JsonObject t = teacher(s, r.str("user_id"));
            if (t == null) return ApiServer.fail("您还不是讲师");
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u != null && num(u, "is_laoshi_dongjie") != 0) return ApiServer.status(Constants.FREEZE, "老师端已被冻结,请联系平台");
            return ApiServer.ok("data", teacherData(s, t, u));
        });
        s.route("TeacherDati/tiwen_list", r -> {
            String me = r.str("user_id");
            if (teacher(s, me) == null) return ApiServer.fail("您还不是讲师");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (open(q) && (num(q, "type") != 2 || str(q, "teacher_user_id").equals(me))) rows.add(listRow(s, q));
            }
            int page = r.num("page", 1);
            return ApiServer.ok("limit", StartRoutes.LIMIT, "page", page, "data", ApiServer.page(rows, page, StartRoutes.LIMIT));
        });
        s.route("TeacherDati/ajax_tiwen_status", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null) return ApiServer.fail("问题不存在");
            if (!open(q) && !mine(q, r.str("user_id"))) return ApiServer.fail("该问题已被其他老师抢答");
            return ApiServer.ok();
        });
        s.route("TeacherDati/tiwen_detail", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null) return ApiServer.fail("问题不存在");
            JsonObject o = StartRoutes.withUser(s, q);
            JsonObject student = s.find("users", "user_id", str(q, "user_id"));
            JsonArray huida = huida(q);
            int follows = 0;
            for (JsonElement h : huida) follows += num(h.getAsJsonObject(), "type") == 2 ? 1 : 0;
            JsonObject t = num(q, "is_qiangda") == 1 ? teacher(s, str(q, "teacher_user_id")) : null;
            o.add("huida_list", huida);
            o.addProperty("zhuiwen_num", follows);
            o.addProperty("zhuiwen_nums", follows);
            o.addProperty("is_qiangda", num(q, "is_qiangda"));
            o.addProperty("is_status", num(q, "is_status"));
            o.addProperty("is_pingjia", num(q, "is_pingjia"));
            o.addProperty("type", q.has("type") ? num(q, "type") : 1);
            o.addProperty("images", str(q, "images"));
            o.addProperty("yuyin", str(q, "yuyin"));
            o.addProperty("is_guanzhu", StartRoutes.follows(s, r.str("user_id"), str(q, "user_id")) ? 1 : 0);
            o.addProperty("dengji_title", student == null ? "" : str(student, "dengji_title"));
            o.addProperty("teacher_name", t == null ? "" : str(t, "teacher_name"));
            o.addProperty("teacher_portrait", t == null ? "" : str(t, "teacher_portrait"));
            o.addProperty("label_name", t == null ? "" : str(t, "label_name"));
            return ApiServer.ok("data", o);
        });
        s.route("TeacherDati/to_qiangda", r -> {
            String me = r.str("user_id");
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (teacher(s, me) == null) return ApiServer.fail("您还不是讲师");
            if (q == null) return ApiServer.fail("问题不存在");
            if (!open(q) || (num(q, "type") == 2 && !str(q, "teacher_user_id").equals(me))) return ApiServer.fail("该问题已被其他老师抢答");
            q.addProperty("is_qiangda", 1);
            q.addProperty("is_status", 1);
            q.addProperty("teacher_user_id", me);
            q.addProperty("qiangda_time", System.currentTimeMillis());
            return ApiServer.ok();
        });
        s.route("TeacherDati/tiwen_time", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null || !mine(q, r.str("user_id"))) return ApiServer.fail("您未抢答该问题");
            long left = ANSWER_SECONDS - (System.currentTimeMillis() - q.get("qiangda_time").getAsLong()) / 1000;
            return ApiServer.ok("times", Math.max(0, left));
        });
        s.route("TeacherDati/huifu_tiwen", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null || !mine(q, r.str("user_id"))) return ApiServer.fail("您未抢答该问题");
            if (huida(q).size() > 0) return ApiServer.fail("该问题已回答");
            if (r.str("contents").trim().isEmpty()) return ApiServer.fail("请您对该学员的疑问进行详细解答");
            List<String> imgs = new ArrayList<>();
            for (byte[] img : r.parts("imgs[]")) {
                String path = "uploads/huida/" + r.str("tiwen_id") + "_" + (imgs.size() + 1) + ".png";
                s.files.put(path, img);
                imgs.add(System.getProperty("api.host") + path);
            }
            answer(q, r.str("contents"), String.join(",", imgs));
            q.addProperty("is_haowenti", r.num("is_haowenti", 0) == 1 ? 1 : num(q, "is_haowenti"));
            int reward = num(q, "jindou") + num(q, "xuanshang_jindou");
            if (reward > 0) {
                LecturerAccountRoutes.addBeans(s, r.str("user_id"), reward, "回答问题奖励", 1, 0);
            }
            return ApiServer.ok();
        });
        s.route("TeacherDati/qida_liyou_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("qida_reasons")) {
                if (num(e.getAsJsonObject(), "type") == r.num("type", 1)) out.add(e);
            }
            return ApiServer.ok("data", out);
        });
        s.route("TeacherDati/fangqi_dati", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null || !mine(q, r.str("user_id"))) return ApiServer.fail("您未抢答该问题");
            if (huida(q).size() > 0) return ApiServer.fail("已回答的问题不能放弃");
            backToPool(q, r.str("liyou"));
            q.addProperty("is_status", 0);
            return ApiServer.ok();
        });
        s.route("TeacherDati/bohui_tiwen", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null) return ApiServer.fail("问题不存在");
            boolean answered = huida(q).size() > 0;
            if (!(open(q) && (num(q, "type") != 2 || str(q, "teacher_user_id").equals(r.str("user_id")))) && !(mine(q, r.str("user_id")) && !answered)) {
                return ApiServer.fail("该问题不能驳回");
            }
            if (r.str("liyou").isEmpty()) return ApiServer.fail("请选择驳回原因");
            backToPool(q, r.str("liyou"));
            q.addProperty("is_status", 4);
            return ApiServer.ok();
        });
        s.route("TeacherDati/bohui_tiwen_zhuiwen", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null || !mine(q, r.str("user_id"))) return ApiServer.fail("您未抢答该问题");
            JsonArray h = huida(q);
            if (h.size() == 0 || num(h.get(h.size() - 1).getAsJsonObject(), "type") != 2) return ApiServer.fail("没有待回答的追问");
            if (r.str("liyou").isEmpty()) return ApiServer.fail("请选择驳回原因");
            h.remove(h.size() - 1);
            q.addProperty("liyou", "追问被驳回：" + r.str("liyou"));
            q.addProperty("liyou_time", now());
            q.addProperty("is_status", 2);
            return ApiServer.ok();
        });
        s.route("TeacherDati/huifu_tiwen_zhuiwen", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null || !mine(q, r.str("user_id"))) return ApiServer.fail("您未抢答该问题");
            JsonArray h = huida(q);
            if (h.size() == 0 || num(h.get(h.size() - 1).getAsJsonObject(), "type") != 2) return ApiServer.fail("不可连续回答，请等待新的追问");
            if (r.str("contents").trim().isEmpty()) return ApiServer.fail("请您对该学员的疑问进行详细解答");
            answer(q, r.str("contents"), "");
            return ApiServer.ok();
        });
        s.route("TeacherDati/teacher_tiwen_list", r -> {
            String me = r.str("user_id");
            if (teacher(s, me) == null) return ApiServer.fail("您还不是讲师");
            int[] counts = new int[4];
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!mine(q, me)) continue;
                int st = num(q, "is_status");
                if (st >= 1 && st <= 3) counts[st]++;
                if (st == r.num("is_status", 1)) rows.add(listRow(s, q));
            }
            int page = r.num("page", 1);
            return ApiServer.ok("limit", StartRoutes.LIMIT, "page", page, "djd_num", counts[1], "dpj_num", counts[2], "ywc_num", counts[3],
                    "data", ApiServer.page(rows, page, StartRoutes.LIMIT));
        });
    }

    /** The dashboard: the lecturer's profile with counts computed from the store. */
    static JsonObject teacherData(ApiServer s, JsonObject t, JsonObject u) {
        String id = str(t, "teacher_user_id");
        JsonObject o = t.deepCopy();
        int fans = 0, answered = 0, today = 0, courses = 0;
        Set<String> students = new LinkedHashSet<>();
        for (JsonElement e : s.table("follows")) fans += str(e.getAsJsonObject(), "follow_id").equals(id) ? 1 : 0;
        for (JsonElement e : s.table("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (mine(q, id) && huida(q).size() > 0) {
                answered++;
                students.add(str(q, "user_id"));
                today += str(huida(q).get(0).getAsJsonObject(), "huida_time").startsWith(now().substring(0, 10)) ? 1 : 0;
            }
        }
        for (JsonElement e : s.table("courses")) courses += str(e.getAsJsonObject(), "teacher_user_id").equals(id) ? 1 : 0;
        JsonArray cats = new JsonArray();
        for (String c : str(t, "category_ids").split(",")) {
            JsonObject sj = sanji(s, c);
            if (sj != null) cats.add(StartRoutes.obj("category_id", sj.get("category_id").getAsInt(), "category_title", str(sj, "category_title")));
        }
        o.add("category_list", cats);
        o.addProperty("fensi_num", fans);
        o.addProperty("dati_num", answered);
        o.addProperty("today_order_num", today);
        o.addProperty("xueyuan_num", students.size());
        o.addProperty("kecheng_num", courses);
        o.addProperty("teacher_reply_price", num(t, "teacher_reply_price"));
        o.addProperty("is_off_line", num(t, "is_off_line"));
        o.addProperty("kecheng_star", t.has("pingjia_start") ? t.get("pingjia_start").getAsDouble() : 0);
        o.addProperty("daan_star", t.has("daan_star") ? str(t, "daan_star") : "0");
        o.addProperty("user_money", u != null && u.has("user_money") ? str(u, "user_money") : "0.00");
        o.addProperty("user_bojindou", u == null ? 0 : num(u, "user_bojindou"));
        o.addProperty("user_mobile", u == null ? "" : str(u, "user_mobile"));
        return o;
    }

    static JsonObject listRow(ApiServer s, JsonObject q) {
        JsonObject o = StartRoutes.withUser(s, q);
        o.remove("huida_list");
        o.addProperty("is_xuanshang", num(q, "xuanshang_jindou") > 0 || num(q, "is_xuanshang") == 1 ? 1 : 0);
        o.addProperty("type", q.has("type") ? num(q, "type") : 1);
        return o;
    }

    static void answer(JsonObject q, String contents, String imgs) {
        huida(q).add(StartRoutes.obj("contents", contents, "imgs", imgs, "huida_time", now(), "type", 1));
        q.addProperty("is_status", 2);
    }

    /** The question's answers and follow-ups (type 1 / 2), made empty when it has none yet. */
    static JsonArray huida(JsonObject q) {
        if (!q.has("huida_list") || !q.get("huida_list").isJsonArray()) q.add("huida_list", new JsonArray());
        return q.getAsJsonArray("huida_list");
    }

    /** Back to the pool: nobody holds it any more, with the lecturer's reason for the student. */
    static void backToPool(JsonObject q, String reason) {
        q.addProperty("is_qiangda", 0);
        q.remove("teacher_user_id");
        q.remove("qiangda_time");
        q.addProperty("type", 1);
        q.add("huida_list", new JsonArray());
        q.addProperty("liyou", reason);
        q.addProperty("liyou_time", now());
    }

    /** Open for grabbing: nobody holds it and it waits for an answer. */
    static boolean open(JsonObject q) {
        return num(q, "is_qiangda") == 0 && num(q, "is_status") == 0;
    }

    static boolean mine(JsonObject q, String teacherId) {
        return num(q, "is_qiangda") == 1 && str(q, "teacher_user_id").equals(teacherId);
    }

    static boolean isLecturer(ApiServer s, String userId) {
        return teacher(s, userId) != null;
    }

    static JsonObject teacher(ApiServer s, String userId) {
        for (JsonElement e : s.table("teachers")) {
            if (str(e.getAsJsonObject(), "teacher_user_id").equals(userId) && !userId.isEmpty()) return e.getAsJsonObject();
        }
        return null;
    }

    /** A domain a lecturer can choose (the store's "domains": groups with their domains) by id, or null. */
    static JsonObject sanji(ApiServer s, String id) {
        for (JsonElement e : s.table("domains")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("sanji_cate_list")) {
                if (str(c.getAsJsonObject(), "category_id").equals(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }
}
