package server;

import static server.ApiServer.now;
import static server.ApiServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in's paths for asking questions: ask, bounty, follow-up, rating. */
class AskRoutes {
    static void register(ApiServer s) {
        JsonObject shown = new JsonObject(); // user -> how many similar questions the success page has shown
        s.route("Tiwen/is_pingjia", r -> {
            for (JsonObject q : ExamRoutes.rows(s, "questions", "user_id", r.str("user_id"))) {
                if (num(q, "is_status") == 2) return ApiServer.ok("is_pingjia", 1);
            }
            return ApiServer.ok("is_pingjia", 0);
        });
        s.route("Tiwen/teacher_list", r -> {
            JsonArray star = new JsonArray(), all = new JsonArray();
            for (JsonElement e : s.table("teachers")) {
                JsonObject t = e.getAsJsonObject();
                JsonArray cates = new JsonArray();
                boolean teaches = false;
                for (String c : t.has("category_ids") ? t.get("category_ids").getAsString().split(",") : new String[0]) {
                    JsonObject cate = c.trim().isEmpty() ? null : category(s, Integer.parseInt(c.trim()));
                    if (cate == null) continue;
                    cates.add(StartRoutes.obj("category_id", cate.get("category_id").getAsInt(), "category_title", cate.get("category_title").getAsString()));
                    teaches |= cate.get("category_id").getAsInt() == r.num("category_id", 0);
                }
                if (!teaches) continue;
                JsonObject row = StartRoutes.obj("user_id", t.get("teacher_user_id").getAsInt(), "teacher_name", t.get("teacher_name").getAsString(),
                        "teacher_portrait", t.get("teacher_portrait").getAsString(), "label_name", t.get("label_name").getAsString(),
                        "teacher_reply_price", num(t, "teacher_reply_price"));
                if (num(t, "is_xingji") == 1) star.add(row.deepCopy());
                row.add("category_tetle", cates);
                all.add(row);
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "xingji_teacher_list", r.num("page", 1) == 1 ? star : new JsonArray(),
                    "tuijian_teacher_list", ApiServer.page(all, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Tiwen/to_tiwen", r -> ask(s, r));
        s.route("Tiwen/tiwen_success", r -> {
            JsonObject cate = category(s, r.num("category_id", 0));
            if (cate == null) return ApiServer.fail("分类不存在");
            List<JsonObject> similar = new ArrayList<>();
            for (JsonObject q : ExamRoutes.rows(s, "questions", "category_id", String.valueOf(erji(s, r.num("category_id", 0))))) {
                if (q.has("huida_list") && q.getAsJsonArray("huida_list").size() > 0) similar.add(q);
            }
            JsonArray data = new JsonArray();
            if (!similar.isEmpty()) {
                int n = shown.has(r.str("user_id")) ? shown.get(r.str("user_id")).getAsInt() : 0;
                shown.addProperty(r.str("user_id"), n + 1);
                JsonObject q = similar.get(n % similar.size());
                data.add(StartRoutes.obj("tiwen_id", q.get("tiwen_id").getAsString(), "title", q.get("title").getAsString()));
            }
            return ApiServer.ok("data", data);
        });
        s.route("UserTiwen/user_tiwen_list", r -> {
            JsonArray rows = new JsonArray();
            int[] counts = new int[5];
            List<JsonObject> mine = ExamRoutes.rows(s, "questions", "user_id", r.str("user_id"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                int status = num(mine.get(i), "is_status");
                if (status >= 0 && status < 5) counts[status]++;
                if (status == r.num("is_status", 0)) rows.add(StartRoutes.withUser(s, mine.get(i)));
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "page", r.num("page", 1), "djd_num", counts[0], "jdz_num", counts[1],
                    "dpj_num", counts[2], "ywc_num", counts[3], "ybh_num", counts[4], "data", ApiServer.page(rows, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("UserTiwen/tiwen_detail", r -> {
            JsonObject q = mine(s, r);
            if (q == null) return ApiServer.fail("问题不存在");
            JsonObject d = StartRoutes.withUser(s, q);
            if (q.has("ask_category_id")) d.add("category_id", q.get("ask_category_id"));
            JsonObject t = q.has("teacher_user_id") ? s.find("teachers", "teacher_user_id", q.get("teacher_user_id").getAsString()) : null;
            for (String k : new String[]{"teacher_name", "teacher_portrait", "label_name"}) d.addProperty(k, t == null ? "" : t.get(k).getAsString());
            if (!d.has("huida_list")) d.add("huida_list", new JsonArray());
            d.addProperty("dengji_title", level(s, s.find("users", "user_id", r.str("user_id"))));
            return ApiServer.ok("data", d);
        });
        s.route("UserTiwen/to_jiajai_xuanshang", r -> {
            JsonObject q = mine(s, r), u = s.find("users", "user_id", r.str("user_id"));
            int n = r.num("xuanshang_jindou", 0);
            if (q == null || u == null) return ApiServer.fail("问题不存在");
            if (num(q, "is_status") != 0 || num(q, "is_qiangda") == 1) return ApiServer.fail("老师已抢答，不能再悬赏");
            if (num(q, "xuanshang_jindou") > 0) return ApiServer.fail("已悬赏");
            if (n <= 0) return ApiServer.fail("请输入悬赏数量");
            if (num(u, "user_jindou") < n) return ApiServer.fail("金豆不足");
            u.addProperty("user_jindou", num(u, "user_jindou") - n);
            q.addProperty("xuanshang_jindou", n);
            return msg(ApiServer.ok(), "悬赏成功");
        });
        s.route("UserTiwen/to_zhuiwen", r -> {
            JsonObject q = mine(s, r);
            if (q == null) return ApiServer.fail("问题不存在");
            JsonArray list = q.has("huida_list") ? q.getAsJsonArray("huida_list") : new JsonArray();
            int status = num(q, "is_status");
            if (list.size() == 0 || (status != 1 && status != 2)) return ApiServer.fail("老师还未回答，不能追问");
            if (num(list.get(list.size() - 1).getAsJsonObject(), "type") == 2) return ApiServer.fail("不可连续追问，请等待老师回答");
            if (num(q, "zhuiwen_num") > 2) return ApiServer.fail("追问次数已用完");
            if (r.str("contents").trim().isEmpty()) return ApiServer.fail("请描述您还不明白的问题");
            list.add(StartRoutes.obj("type", 2, "contents", r.str("contents"), "imgs", "", "huida_time", now()));
            q.add("huida_list", list);
            q.addProperty("zhuiwen_num", num(q, "zhuiwen_num") + 1);
            q.addProperty("is_status", 1);
            return msg(ApiServer.ok(), "追问成功");
        });
        s.route("UserTiwen/to_pingjia", r -> {
            JsonObject q = mine(s, r);
            int p = r.num("is_pingjia", 0);
            if (q == null) return ApiServer.fail("问题不存在");
            if (p != 1 && p != 2) return ApiServer.fail("请选择评价");
            if (num(q, "is_pingjia") != 0) return ApiServer.fail("已评价");
            if ((num(q, "is_status") != 1 && num(q, "is_status") != 2) || !q.has("huida_list") || q.getAsJsonArray("huida_list").size() == 0) {
                return ApiServer.fail("老师还未回答，不能评价");
            }
            q.addProperty("is_pingjia", p);
            q.addProperty("is_status", 3);
            return ApiServer.ok();
        });
    }

    /** Asks a new question or (tiwen_id) resubmits a rejected one; uploads are stored as the server's files. */
    static Object ask(ApiServer s, ApiServer.Req r) {
        JsonObject u = s.find("users", "user_id", r.str("user_id")), cate = category(s, r.num("category_id", 0));
        if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
        if (cate == null) return ApiServer.fail("请选择提问类型");
        if (r.str("title").trim().isEmpty() || r.str("content").trim().isEmpty()) return ApiServer.fail("请描述您的问题");
        JsonObject teacher = null;
        if (r.num("type", 1) == 2) {
            teacher = s.find("teachers", "teacher_user_id", r.str("teacher_user_id"));
            if (teacher == null) return ApiServer.fail("请选择提问老师");
        }
        JsonObject q = r.str("tiwen_id").isEmpty() ? null : mine(s, r);
        if (!r.str("tiwen_id").isEmpty() && (q == null || num(q, "is_status") != 4)) return ApiServer.fail("只能修改被驳回的问题");
        int bounty = Math.max(r.num("xuanshang_jindou", 0), 0);
        int cost = q != null ? Math.max(bounty - num(q, "xuanshang_jindou"), 0)
                : bounty + (teacher != null ? num(teacher, "teacher_reply_price") : Integer.parseInt(cate.get("jindou").getAsString()));
        if (num(u, "user_jindou") < cost) return ApiServer.status(Constants.NO_BEANS, "金豆不足");
        u.addProperty("user_jindou", num(u, "user_jindou") - cost);
        if (q == null) {
            q = StartRoutes.obj("tiwen_id", s.nextId("questions", "tiwen_id"), "user_id", r.str("user_id"), "type", r.num("type", 1), "add_time", now(), "tiwen_browse", 0,
                    "is_haowenti", 0, "is_qiangda", 0, "is_pingjia", 0, "zhuiwen_num", 0, "images", "", "yuyin", "", "yuyin_time", "");
            q.addProperty("jindou", cost - bounty);
            q.add("huida_list", new JsonArray());
            if (teacher != null) q.add("teacher_user_id", teacher.get("teacher_user_id"));
            s.table("questions").add(q);
        }
        List<String> images = new ArrayList<>();
        for (String img : q.get("images").getAsString().split(",")) {
            if (!img.trim().isEmpty() && !(", " + r.str("del_images") + ",").contains(" " + img.trim() + ",")) images.add(img.trim());
        }
        String base = "uploads/tiwen/" + q.get("tiwen_id").getAsString() + "_" + System.currentTimeMillis();
        List<byte[]> uploads = r.parts("images[]");
        for (int i = 0; i < uploads.size(); i++) {
            s.files.put(base + "_" + i + ".png", uploads.get(i));
            images.add(System.getProperty("api.host", "") + base + "_" + i + ".png");
        }
        List<byte[]> voice = r.parts("yuyin");
        if (!voice.isEmpty()) {
            s.files.put(base + ".wav", voice.get(0));
            q.addProperty("yuyin", System.getProperty("api.host", "") + base + ".wav");
            q.addProperty("yuyin_time", Math.max((voice.get(0).length - 44) / 32000, 1) + "″"); // 16 kHz, 16-bit mono
        }
        q.addProperty("images", String.join(",", images));
        q.addProperty("category_id", erji(s, r.num("category_id", 0)));
        q.addProperty("ask_category_id", r.num("category_id", 0));
        q.addProperty("category_title", cate.get("category_title").getAsString());
        q.addProperty("title", r.str("title"));
        q.addProperty("content", r.str("content"));
        q.addProperty("xuanshang_jindou", bounty);
        q.addProperty("is_status", 0);
        q.addProperty("liyou", "");
        return ApiServer.ok("tiwen_id", q.get("tiwen_id").getAsInt());
    }

    /** The user's own question named by tiwen_id, or null. */
    static JsonObject mine(ApiServer s, ApiServer.Req r) {
        JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
        return q != null && q.get("user_id").getAsString().equals(r.str("user_id")) ? q : null;
    }

    /** An asking category: a direction or one of its subjects. */
    static JsonObject category(ApiServer s, int id) {
        JsonObject c = StartRoutes.cert(s, id);
        return c != null ? c : sub(s, id, false);
    }

    /** The direction a category belongs to (itself for a direction). */
    static int erji(ApiServer s, int id) {
        return StartRoutes.cert(s, id) != null ? id : sub(s, id, true).get("category_id").getAsInt();
    }

    static JsonObject sub(ApiServer s, int id, boolean parent) {
        for (JsonElement top : s.table("categories")) {
            for (JsonElement e : top.getAsJsonObject().getAsJsonArray("erji_cate_list")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("sanji_cate_list")) {
                    if (c.getAsJsonObject().get("category_id").getAsInt() == id) return (parent ? e : c).getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String level(ApiServer s, JsonObject u) {
        String title = "";
        for (JsonElement e : u != null ? s.table("levels") : new JsonArray()) {
            if (num(e.getAsJsonObject(), "xuefen") <= num(u, "user_xuefen")) title = e.getAsJsonObject().get("title").getAsString();
        }
        return title;
    }

    static Map<String, Object> msg(Map<String, Object> m, String msg) {
        m.put("msg", msg);
        return m;
    }
}
