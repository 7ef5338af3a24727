package server;

import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

/** The stand-in's paths for log in, register, passwords, phone, log out, the me tab. */
class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** Phone -> the last code sent to it, until used; the lecturer certification checks these too. */
    static final JsonObject codes = new JsonObject();

    static void register(ApiServer s) {
        s.route("sendsms/sendsms", r -> {
            String phone = r.str("user_mobile");
            int type = r.num("type", 0);
            if (phone.length() != 11) return ApiServer.fail("请输入正确的手机号码");
            boolean known = s.find("users", "user_mobile", phone) != null;
            if (type == 1 && known) return ApiServer.fail("该手机号已被绑定");
            if ((type == 4 || type == 5) && !known) return ApiServer.fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.addProperty(phone, code);
            return ApiServer.ok("data", StartRoutes.obj("scode", code, "user_mobiles", phone));
        });
        s.route("login/yzm_login", r -> {
            String phone = r.str("user_mobile");
            if (!codeOk(codes, phone, r)) return ApiServer.fail("验证码错误");
            JsonObject u = s.find("users", "user_mobile", phone);
            if (u == null) u = newUser(s, phone, "", r.str("uuid"));
            if (blocked(u) != null) return blocked(u);
            if (u.has("user_password") && !u.get("user_password").getAsString().isEmpty()) return login(u);
            Map<String, Object> m = ApiServer.status(300, "请设置登录密码");
            m.put("data", StartRoutes.obj("user_id", u.get("user_id").getAsString()));
            return m;
        });
        s.route("login/set_password", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.fail("用户不存在");
            if (r.str("user_password").isEmpty() || !r.str("user_password").equals(r.str("user_passwords"))) return ApiServer.fail("密码输入不一致");
            u.addProperty("user_password", r.str("user_password"));
            return ApiServer.ok();
        });
        s.route("login/login", r -> {
            JsonObject u = s.find("users", "user_mobile", r.str("user_mobile"));
            if (u == null || !u.has("user_password") || !u.get("user_password").getAsString().equals(r.str("user_password"))) {
                return ApiServer.fail("账号或密码错误");
            }
            return blocked(u) != null ? blocked(u) : login(u);
        });
        s.route("login/wx_login", r -> oauth(s, "wx_openid", r));
        s.route("login/qq_login", r -> oauth(s, "qq_openid", r));
        s.route("login/bind_mobile", r -> {
            String phone = r.str("user_mobile");
            JsonObject o = s.find("oauth", "oauth_id", r.str("oauth_id"));
            if (o == null) return ApiServer.fail("授权已失效，请重新登录");
            if (!codeOk(codes, phone, r)) return ApiServer.fail("验证码错误");
            JsonObject u = s.find("users", "user_mobile", phone);
            if (u == null) u = newUser(s, phone, o.get("user_nick_name").getAsString(), r.str("uuid"));
            if (u.get("user_portrait").getAsString().isEmpty()) u.addProperty("user_portrait", o.get("headimgurl").getAsString());
            u.addProperty(o.get("field").getAsString(), o.get("openid").getAsString());
            return blocked(u) != null ? blocked(u) : login(u);
        });
        s.route("login/forget_pwd", r -> {
            JsonObject u = s.find("users", "user_mobile", r.str("user_mobile"));
            if (u == null) return ApiServer.fail("该手机号未注册");
            return setPassword(codes, u, r);
        });
        s.route("set/save_pwd", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (!u.get("user_mobile").getAsString().equals(r.str("user_mobile"))) return ApiServer.fail("手机号与账号不符");
            return setPassword(codes, u, r);
        });
        s.route("Set/save_mobile", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            String phone = r.str("user_mobile");
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (!codeOk(codes, phone, r)) return ApiServer.fail("验证码错误");
            if (s.find("users", "user_mobile", phone) != null) return ApiServer.fail("该手机号已被绑定");
            u.addProperty("user_mobile", phone);
            return ApiServer.ok();
        });
        s.route("User/index", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            return blocked(u) != null ? blocked(u) : ApiServer.ok("data", me(s, u));
        });
    }

    /** The code sent last to this phone, as typed, for the phone the code went to; used once. */
    static boolean codeOk(JsonObject codes, String phone, ApiServer.Req r) {
        String code = r.str("code");
        if (code.isEmpty() || !phone.equals(r.str("user_mobiles")) || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    static Object setPassword(JsonObject codes, JsonObject u, ApiServer.Req r) {
        String pwd = r.str("user_password");
        if (pwd.isEmpty() || !pwd.equals(r.str("user_password2"))) return ApiServer.fail("两次输入的密码不一致");
        if (!codeOk(codes, u.get("user_mobile").getAsString(), r)) return ApiServer.fail("验证码错误");
        u.addProperty("user_password", pwd);
        return ApiServer.ok();
    }

    static Map<String, Object> login(JsonObject u) {
        return ApiServer.ok("data", StartRoutes.obj("user_id", u.get("user_id").getAsString(), "user_is_renzheng", num(u, "user_is_renzheng")));
    }

    /** A frozen account's answer: dongjie 1 logs it out everywhere, 2 closes its screens; else null. */
    static Map<String, Object> blocked(JsonObject u) {
        int d = num(u, "dongjie");
        return d == 1 ? ApiServer.status(Constants.FREEZE_ACCOUNT, "账号已被冻结，请联系平台")
                : d == 2 ? ApiServer.status(Constants.FREEZE, "账号已被限制使用，请联系平台") : null;
    }

    /** A new account, which gets the registration coupon claimed on its device while logged out. */
    static JsonObject newUser(ApiServer s, String phone, String nick, String uuid) {
        JsonObject u = StartRoutes.obj("user_id", String.valueOf(Math.max(1001, s.nextId("users", "user_id"))), "user_mobile", phone, "user_password", "",
                "user_nick_name", nick.isEmpty() ? "学员" + phone.substring(7) : nick, "user_portrait", "", "stuay_num", 30, "today_stuay_num", 0);
        s.table("users").add(u);
        for (JsonElement e : s.table("user_coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!uuid.isEmpty() && uuid.equals(str(c, "uuid")) && str(c, "user_id").isEmpty()) c.addProperty("user_id", u.get("user_id").getAsString());
        }
        return u;
    }

    /** Signs in a platform account bound to a user, or keeps its profile and asks for a phone (300). */
    static Object oauth(ApiServer s, String field, ApiServer.Req r) {
        if (r.str("openid").isEmpty()) return ApiServer.fail("授权失败");
        JsonObject u = s.find("users", field, r.str("openid"));
        if (u != null) return blocked(u) != null ? blocked(u) : login(u);
        String id = String.valueOf(s.nextId("oauth", "oauth_id"));
        s.table("oauth").add(StartRoutes.obj("oauth_id", id, "field", field, "openid", r.str("openid"),
                "user_nick_name", r.str("user_nick_name"), "headimgurl", r.str("headimgurl")));
        Map<String, Object> m = ApiServer.status(300, "请绑定手机号");
        m.put("oauth_id", id);
        return m;
    }

    /** The me tab's view of a user: level, beans, credits, coupons, courses, this week's sign-ins. */
    static JsonObject me(ApiServer s, JsonObject u) {
        String id = u.get("user_id").getAsString();
        JsonObject o = u.deepCopy();
        o.remove("user_password");
        int xuefen = num(u, "user_xuefen");
        String title = "", next = "";
        int gap = 0;
        for (JsonElement e : s.table("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("xuefen").getAsInt() <= xuefen) title = l.get("title").getAsString();
            else if (next.isEmpty()) {
                next = l.get("title").getAsString();
                gap = l.get("xuefen").getAsInt() - xuefen;
            }
        }
        boolean teacher = false;
        for (JsonElement e : s.table("teachers")) teacher |= e.getAsJsonObject().get("teacher_user_id").getAsString().equals(id);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray week = new JsonArray();
        int today = 0;
        for (int i = 0; i < 7; i++) {
            String date = monday.plusDays(i).toString();
            JsonObject day = StartRoutes.obj("day_name", DAYS[i], "jindou", 0, "is_qiandao", 0);
            for (JsonElement e : s.table("signins")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("user_id").getAsString().equals(id) && g.get("date").getAsString().equals(date)) {
                    day.addProperty("jindou", g.get("jindou").getAsInt());
                    day.addProperty("is_qiandao", 1);
                    if (date.equals(LocalDate.now().toString())) today = 1;
                }
            }
            week.add(day);
        }
        o.addProperty("user_xuefen", xuefen);
        o.addProperty("user_jindou", num(u, "user_jindou"));
        o.addProperty("dengji_title", title);
        o.addProperty("dengji_titles", next);
        o.addProperty("ju_num", gap);
        o.addProperty("is_laoshi", teacher ? 1 : 0);
        o.addProperty("is_qiandao", today);
        o.add("qiaodao_list", week);
        o.addProperty("yhq_num", count(s, "user_coupons", id));
        o.addProperty("kecheng_num", count(s, "user_courses", id));
        int unread = 0;
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("user_id").getAsString().equals(id) && m.get("is_read").getAsInt() == 0) unread++;
        }
        o.addProperty("message_num", unread);
        o.addProperty("content", s.db.has("qiandao_rule") ? s.db.get("qiandao_rule").getAsString() : "");
        for (String f : new String[]{"user_center_img", "user_sex", "user_birthday", "user_address", "user_email", "user_profile", "user_money"}) {
            if (!o.has(f)) o.addProperty(f, f.equals("user_sex") ? "1" : "");
        }
        return o;
    }

    static int count(ApiServer s, String table, String userId) {
        int n = 0;
        for (JsonElement e : s.table(table)) n += e.getAsJsonObject().get("user_id").getAsString().equals(userId) ? 1 : 0;
        return n;
    }
}
