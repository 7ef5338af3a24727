package server;

import static server.ApiServer.now;
import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

/** The stand-in's paths for the lecturer module, part 2: settings, income, students, messages, withdrawing. */
class LecturerAccountRoutes {
    static void register(ApiServer s) {
        s.route("Teacher/save_teacher", r -> {
            JsonObject t = LecturerRoutes.teacher(s, r.str("user_id"));
            if (t == null) return ApiServer.fail("您还不是讲师");
            int price = r.num("teacher_reply_price", -1), offline = r.num("is_off_line", -1);
            if (price != 0 && price != 5 && price != 15 && price != 30) return ApiServer.fail("回复价格不正确");
            if (offline != 0 && offline != 1) return ApiServer.fail("在线状态不正确");
            for (String id : r.str("category_ids").split(",")) {
                if (!r.str("category_ids").isEmpty() && LecturerRoutes.sanji(s, id) == null) return ApiServer.fail("领域不存在");
            }
            t.addProperty("teacher_reply_price", price);
            t.addProperty("is_off_line", offline);
            if (!r.str("category_ids").isEmpty()) t.addProperty("category_ids", r.str("category_ids"));
            return ApiServer.ok();
        });
        s.route("Userbill/user_bojindou_list", r -> {
            if (LecturerRoutes.teacher(s, r.str("user_id")) == null) return ApiServer.fail("您还不是讲师");
            JsonArray rows = new JsonArray();
            double in = 0, out = 0;
            for (JsonElement e : s.table("bojindou_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (!str(l, "user_id").equals(r.str("user_id")) || !str(l, "log_time").startsWith(r.str("times"))) continue;
                int n = num(l, "amount");
                if (n > 0) in += n;
                else out -= n;
                rows.add(l);
            }
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            int page = r.num("page", 1);
            return ApiServer.ok("limit", StartRoutes.LIMIT, "shouru_money", in, "zhichu_money", out, "data", ApiServer.page(newest, page, StartRoutes.LIMIT));
        });
        s.route("Userbill/bojindou_detail", r -> {
            for (JsonElement e : s.table("bojindou_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "log_id").equals(r.str("log_id")) && str(l, "user_id").equals(r.str("user_id"))) return ApiServer.ok("data", l);
            }
            return ApiServer.fail("记录不存在");
        });
        s.route("Teacher/teacher_user_list", r -> {
            String me = r.str("user_id");
            if (LecturerRoutes.teacher(s, me) == null) return ApiServer.fail("您还不是讲师");
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement e : s.table("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (LecturerRoutes.mine(q, me) && LecturerRoutes.huida(q).size() > 0) ids.add(str(q, "user_id"));
            }
            JsonArray rows = new JsonArray();
            for (String id : ids) {
                JsonObject u = s.find("users", "user_id", id);
                if (u != null) rows.add(StartRoutes.obj("user_id", num(u, "user_id"), "user_nick_name", str(u, "user_nick_name"), "user_portrait", str(u, "user_portrait")));
            }
            int page = r.num("page", 1);
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(rows, page, StartRoutes.LIMIT));
        });
        // Type 2 withdraws platinum beans; the balance (type 1) stays with the wallet's path.
        Function<ApiServer.Req, Object> balance = s.handler("Withdrawal/to_withdrawals");
        s.route("Withdrawal/to_withdrawals", r -> {
            if (r.num("type", 1) != 2) return balance == null ? ApiServer.fail("不支持的提现类型") : balance.apply(r);
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null || LecturerRoutes.teacher(s, r.str("user_id")) == null) return ApiServer.fail("您还不是讲师");
            int n = r.num("money", 0);
            if (n <= 0) return ApiServer.fail("请填写铂金豆数量");
            if (n > num(u, "user_bojindou")) return ApiServer.fail("铂金豆数量不足");
            JsonObject card = s.find("bank_cards", "bank_id", r.str("bank_id"));
            if (card == null || !str(card, "user_id").equals(r.str("user_id"))) return ApiServer.fail("请选择银行卡");
            JsonObject log = addBeans(s, r.str("user_id"), -n, "铂金豆提现", 4, 1);
            s.table("withdrawals").add(StartRoutes.obj("user_id", r.str("user_id"), "type", 2, "money", n, "bank_id", r.str("bank_id"),
                    "order_sn", str(log, "order_sn"), "add_time", now(), "is_status", 1));
            return ApiServer.ok();
        });
    }

    /** Changes the user's platinum beans and logs it (log_type 1 reward, 4 withdrawal; is_status 1 pending). */
    static JsonObject addBeans(ApiServer s, String userId, int amount, String title, int type, int status) {
        JsonObject u = s.find("users", "user_id", userId);
        u.addProperty("user_bojindou", num(u, "user_bojindou") + amount);
        JsonArray logs = s.table("bojindou_logs");
        JsonObject l = StartRoutes.obj("log_id", s.nextId("bojindou_logs", "log_id"), "user_id", userId, "title", title, "amount", amount, "bojindou", (amount > 0 ? "+" : "") + amount,
                "log_time", now(), "log_type", type, "is_status", status, "order_sn", type == 4 ? "TX" + System.currentTimeMillis() : "");
        logs.add(l);
        return l;
    }
}
