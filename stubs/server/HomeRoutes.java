package server;

import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The stand-in's paths for home extras, search, messages, featured questions. */
class HomeRoutes {
    static final int LIMIT = StartRoutes.LIMIT;

    static void register(ApiServer s) {
        // The home red packet (getJindou) and the course search share this path: no keywords is the claim.
        s.route("Search/search_list", r -> r.str("keywords").isEmpty() ? claimStudyReward(s, r) : searchCourses(s, r));
        s.route("index/lingqu_youhuiquan", r -> {
            JsonObject c = s.find("coupons", "coupon_id", r.str("coupon_id"));
            if (c == null || num(c, "is_register") != 1) return ApiServer.fail("优惠券不存在");
            if (claimedOnDevice(s, r.str("uuid"), c)) return ApiServer.fail("您已领取过该优惠券");
            JsonObject row = StartRoutes.obj("user_coupon_id", s.nextId("user_coupons", "user_coupon_id"),
                    "coupon_id", c.get("coupon_id").getAsInt(), "user_id", r.str("user_id"), "uuid", r.str("uuid"), "is_use", 0);
            s.table("user_coupons").add(row);
            return ApiServer.ok();
        });
        s.route("Search/hot_search", r -> {
            List<JsonObject> words = rows(s.table("search_words"));
            words.sort(Comparator.comparingInt((JsonObject w) -> -num(w, "count")));
            JsonArray data = new JsonArray();
            for (int i = 0; i < Math.min(8, words.size()); i++) data.add(StartRoutes.obj("title", words.get(i).get("title").getAsString()));
            return ApiServer.ok("data", data);
        });
        s.route("Search/search_tiwen_list", r -> {
            String key = r.str("keywords").trim();
            if (key.isEmpty()) return ApiServer.fail("请输入搜索关键字");
            JsonObject word = s.find("search_words", "title", key);
            if (word == null) s.table("search_words").add(StartRoutes.obj("title", key, "count", 1));
            else word.addProperty("count", num(word, "count") + 1);
            JsonArray found = new JsonArray();
            for (JsonObject q : rows(s.table("questions"))) {
                if (inCategory(s, q, r.num("erji_category_id", 0)) && (str(q, "title") + str(q, "content")).contains(key)) found.add(StartRoutes.withUser(s, q));
            }
            return ApiServer.ok("limit", LIMIT, "page", r.num("page", 1), "data", ApiServer.page(found, r.num("page", 1), LIMIT));
        });
        s.route("Message/message_list", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            int type = r.num("type", 1);
            int[] unread = new int[4];
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : rows(s.table("messages"))) {
                if (!str(m, "user_id").equals(r.str("user_id"))) continue;
                if (num(m, "is_read") == 0 && num(m, "type") < 4) unread[num(m, "type")]++;
                if (num(m, "type") == type) mine.add(m);
            }
            mine.sort(Comparator.comparing((JsonObject m) -> str(m, "message_time")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject m : mine) {
                JsonObject o = m.deepCopy();
                o.addProperty("user_message_id", num(m, "msg_id"));
                data.add(o);
            }
            JsonArray page = ApiServer.page(data, r.num("page", 1), LIMIT);
            for (JsonElement e : page) s.find("messages", "msg_id", e.getAsJsonObject().get("msg_id").getAsString()).addProperty("is_read", 1);
            return ApiServer.ok("limit", LIMIT, "xt_num", unread[1], "hd_num", unread[2], "fw_num", unread[3], "data", page);
        });
        s.route("Article/tiwen_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : rows(s.table("questions"))) {
                if (inCategory(s, q, r.num("category_id", 0)) && !answers(q).isEmpty()) list.add(q);
            }
            if (r.num("types", 1) == 2) list.sort(Comparator.comparingInt((JsonObject q) -> -num(q, "tiwen_browse")));
            if (r.num("types", 1) == 3) list.sort(Comparator.comparing((JsonObject q) -> str(q, "add_time")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject q : list) data.add(StartRoutes.withUser(s, q));
            return ApiServer.ok("limit", LIMIT, "page", r.num("page", 1), "data", ApiServer.page(data, r.num("page", 1), LIMIT));
        });
        s.route("Article/tiwen_detail", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            if (q == null) return ApiServer.fail("问题不存在");
            q.addProperty("tiwen_browse", num(q, "tiwen_browse") + 1);
            JsonObject d = StartRoutes.withUser(s, q);
            JsonObject asker = s.find("users", "user_id", str(q, "user_id"));
            d.addProperty("dengji_title", asker == null ? "" : str(asker, "dengji_title"));
            d.addProperty("is_guanzhu", StartRoutes.follows(s, r.str("user_id"), str(q, "user_id")) ? 1 : 0);
            d.addProperty("jiesuo_jindou", num(q, "jiesuo_jindou"));
            d.addProperty("is_jiesuo", questionUnlocked(s, q, r.str("user_id")) ? 1 : 0);
            if (!str(q, "yuyin").isEmpty()) {
                s.files.putIfAbsent(str(q, "yuyin"), silence(Math.max(1, num(q, "yuyin_time"))));
                d.addProperty("yuyin", System.getProperty("api.host") + str(q, "yuyin"));
            }
            JsonObject t = s.find("teachers", "teacher_user_id", str(q, "teacher_user_id"));
            d.addProperty("is_qiangda", t == null ? 0 : 1);
            if (t != null) {
                d.addProperty("teacher_name", str(t, "teacher_name"));
                d.addProperty("teacher_portrait", str(t, "teacher_portrait"));
                d.addProperty("label_name", str(t, "label_name"));
            }
            d.add("huida_list", answers(q));
            JsonArray courses = new JsonArray(), others = new JsonArray();
            for (JsonObject c : rows(s.table("courses"))) if (num(c, "category_id") == erji(s, num(q, "category_id"))) courses.add(c);
            for (JsonObject o : rows(s.table("questions"))) {
                if (num(o, "tiwen_id") != num(q, "tiwen_id") && num(o, "is_haowenti") == 1) others.add(StartRoutes.withUser(s, o));
            }
            d.add("tuijian_kecheng_list", courses);
            d.add("tuijian_huida_list", others);
            d.addProperty("url", "https://www.edu-portal.example/share/tiwen/" + num(q, "tiwen_id"));
            return ApiServer.ok("data", d);
        });
        s.route("Article/jiesuo_wenti", r -> {
            JsonObject q = s.find("questions", "tiwen_id", r.str("tiwen_id"));
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (q == null || u == null) return ApiServer.fail("问题不存在");
            if (questionUnlocked(s, q, r.str("user_id"))) return ApiServer.ok();
            if (!spend(u, num(q, "jiesuo_jindou"))) return ApiServer.status(Constants.NO_BEANS, "金豆不足");
            s.table("tiwen_unlocks").add(StartRoutes.obj("user_id", r.str("user_id"), "tiwen_id", num(q, "tiwen_id")));
            return ApiServer.ok();
        });
    }

    static Object claimStudyReward(ApiServer s, ApiServer.Req r) {
        JsonObject u = s.find("users", "user_id", r.str("user_id"));
        if (u == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
        if (num(u, "today_stuay_num") < num(u, "stuay_num") * 60) return ApiServer.fail("今日学习目标未达成");
        String today = LocalDate.now().toString();
        if (today.equals(str(u, "reward_date"))) return ApiServer.fail("今日奖励已领取");
        u.addProperty("reward_date", today);
        u.addProperty("user_jindou", num(u, "user_jindou") + num(s.db, "study_reward"));
        return ApiServer.ok();
    }

    static Object searchCourses(ApiServer s, ApiServer.Req r) {
        JsonArray found = new JsonArray();
        for (JsonObject c : rows(s.table("courses"))) {
            if (inCategory(s, c, r.num("erji_category_id", 0)) && str(c, "kecheng_title").contains(r.str("keywords"))) found.add(c);
        }
        return ApiServer.ok("limit", LIMIT, "data", ApiServer.page(found, r.num("page", 1), LIMIT));
    }

    /** Whether this device already claimed the coupon (the claim call carries no user). */
    static boolean claimedOnDevice(ApiServer s, String uuid, JsonObject coupon) {
        for (JsonObject c : rows(s.table("user_coupons"))) {
            if (!uuid.isEmpty() && uuid.equals(str(c, "uuid")) && num(c, "coupon_id") == num(coupon, "coupon_id")) return true;
        }
        return false;
    }

    static boolean questionUnlocked(ApiServer s, JsonObject q, String userId) {
        if (num(q, "jiesuo_jindou") == 0 || str(q, "user_id").equals(userId)) return true;
        for (JsonObject l : rows(s.table("tiwen_unlocks"))) {
            if (str(l, "user_id").equals(userId) && num(l, "tiwen_id") == num(q, "tiwen_id")) return true;
        }
        return false;
    }

    static JsonArray answers(JsonObject q) {
        return q.has("huida_list") ? q.getAsJsonArray("huida_list") : new JsonArray();
    }

    /** Takes the beans from the user; false (and nothing taken) when there are too few. */
    static boolean spend(JsonObject u, int beans) {
        if (num(u, "user_jindou") < beans) return false;
        u.addProperty("user_jindou", num(u, "user_jindou") - beans);
        return true;
    }

    /** Whether the row's category is the given direction (or one of its sub-categories); 0 is every one. */
    static boolean inCategory(ApiServer s, JsonObject row, int cert) {
        int c = num(row, "category_id");
        return cert == 0 || c == cert || erji(s, c) == cert || num(row, "sanji_category_id") == cert || num(row, "ask_category_id") == cert;
    }

    /** The exam direction a (sub-)category belongs to. */
    static int erji(ApiServer s, int id) {
        for (JsonObject top : rows(s.table("categories"))) {
            for (JsonObject e : rows(top.getAsJsonArray("erji_cate_list"))) {
                if (num(e, "category_id") == id) return id;
                for (JsonObject t : rows(e.getAsJsonArray("sanji_cate_list"))) if (num(t, "category_id") == id) return num(e, "category_id");
            }
        }
        return id;
    }

    /** A silent WAV (16 kHz mono) of that many seconds: the voice clip the stand-in serves. */
    static byte[] silence(int seconds) {
        int n = 16000 * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n);
        return b.array();
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }
}
