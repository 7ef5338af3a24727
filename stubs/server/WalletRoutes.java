package server;

import static server.ApiServer.now;
import static server.ApiServer.num;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

/** The stand-in's paths for buying and the wallet. */
class WalletRoutes {
    /** Beans per yuan when beans pay part of a course; at most a tenth of the price. */
    static final int BEANS_PER_YUAN = 10;

    static void register(ApiServer s) {
        s.route("Pay/confirm_order", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (u == null || c == null) return ApiServer.fail(u == null ? "请先登录" : "课程不存在");
            JsonObject d = StartRoutes.obj("kecheng_id", num(c, "kecheng_id"), "kecheng_title", str(c, "kecheng_title"), "kecheng_img", str(c, "kecheng_img"),
                    "kecheng_price", str(c, "kecheng_price"), "user_jindou", String.valueOf(num(u, "user_jindou")));
            return ApiServer.ok("data", withPrice(d, price(s, u, c, r)));
        });
        s.route("UserCoupon/use_coupon", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : coupons(s, r.str("user_id"))) {
                if (usable(c, r.str("kecheng_id"), r.str("tiku_id"), money(r.str("price")))) out.add(c);
            }
            return ApiServer.ok("limit", out.size(), "data", out);
        });
        s.route("Pay/create_order", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (u == null || c == null) return ApiServer.fail(u == null ? "请先登录" : "课程不存在");
            JsonObject own = CourseRoutes.ownRow(s, r.str("user_id"), c);
            if (own != null) return ApiServer.status(300, "您已购买该课程");
            JsonObject p = price(s, u, c, r);
            int id = Math.max(5001, s.nextId("orders", "order_id"));
            String total = p.get("total_amount").getAsString();
            s.table("orders").add(StartRoutes.obj("order_id", id, "order_sn", "K" + System.currentTimeMillis(), "user_id", r.str("user_id"), "type", "kecheng",
                    "kecheng_id", num(c, "kecheng_id"), "title", str(c, "kecheng_title"), "total_amount", total, "user_coupon_id", num(p, "user_coupon_id"),
                    "jindou", r.num("is_use", 1) == 2 ? num(p, "kecheng_jindou") : 0, "is_pay", 0, "order_status", 0, "pay_time", "", "add_time", now()));
            return ApiServer.ok("data", StartRoutes.obj("order_id", String.valueOf(id), "total_amount", total));
        });
        s.route("Pay/to_pay", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), o = s.find("orders", "order_id", r.str("order_id"));
            if (u == null || o == null || !str(o, "user_id").equals(r.str("user_id"))) return ApiServer.fail("订单不存在");
            if (num(o, "is_pay") == 1) return ApiServer.fail("订单已支付");
            if (num(o, "order_status") == 2) return ApiServer.fail("订单已关闭");
            BigDecimal total = money(str(o, "total_amount"));
            if (r.num("paytype", 0) != 1) return payData(r.num("paytype", 0), str(o, "order_id"), total);
            if (!spend(s, u, total, str(o, "title"), str(o, "order_sn"), 1)) return ApiServer.fail("余额不足");
            paid(s, u, o);
            return ApiServer.ok("data", "");
        });
        s.route("Pay/pay_ssuccess", r -> {
            JsonObject o = s.find("orders", "order_id", r.str("order_id"));
            if (o == null || !str(o, "user_id").equals(r.str("user_id")) || num(o, "is_pay") != 1) return ApiServer.fail("订单未支付");
            return ApiServer.ok("give_jindou", num(o, "received") == 1 ? 0 : num(o, "give_jindou"));
        });
        s.route("Pay/receive_jindou", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), o = s.find("orders", "order_id", r.str("order_id"));
            if (u == null || o == null || !str(o, "user_id").equals(r.str("user_id")) || num(o, "is_pay") != 1) return ApiServer.fail("订单未支付");
            if (num(o, "received") == 1 || num(o, "give_jindou") == 0) return ApiServer.fail("金豆已领取");
            o.addProperty("received", 1);
            BeanRoutes.addBeans(s, u, num(o, "give_jindou"), "购买课程赠送", "");
            return ApiServer.ok();
        });
        s.route("Pay/kecheng_xufei", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (u == null || c == null) return ApiServer.fail(u == null ? "请先登录" : "课程不存在");
            JsonObject own = CourseRoutes.ownRow(s, r.str("user_id"), c);
            if (own == null || num(own, "is_status") != 2) return ApiServer.fail("该课程无需续费");
            BigDecimal fee = money(str(c, "kecheng_price"));
            if (r.num("paytype", 0) != 1) return payData(r.num("paytype", 0), "X" + num(c, "kecheng_id"), fee);
            if (!spend(s, u, fee, "续费 " + str(c, "kecheng_title"), "X" + System.currentTimeMillis(), 1)) return ApiServer.fail("余额不足");
            own.addProperty("is_status", 0);
            return ApiServer.ok("data", "");
        });
        s.route("Pay/paymonery", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (!Arrays.asList(5, 50, 200, 1000, 3000, 5000, 6000).contains(r.num("money", 0))) return ApiServer.fail("充值金额不正确");
            if (r.num("paytype", 0) != 2 && r.num("paytype", 0) != 3) return ApiServer.fail("请选择支付方式");
            // Credited when the payment service confirms it; the stand-ins never do, so it stays pending.
            String sn = "R" + System.currentTimeMillis();
            s.table("recharges").add(StartRoutes.obj("order_sn", sn, "user_id", r.str("user_id"), "money", r.num("money", 0), "is_pay", 0, "add_time", now()));
            return payData(r.num("paytype", 0), sn, BigDecimal.valueOf(r.num("money", 0)));
        });
        s.route("Userbill/user_yue_list", r -> {
            JsonArray out = new JsonArray();
            BigDecimal in = BigDecimal.ZERO, spent = BigDecimal.ZERO;
            for (JsonElement e : s.table("yue_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (!str(l, "user_id").equals(r.str("user_id")) || !str(l, "pay_time").startsWith(r.str("times"))) continue;
                if (num(l, "money_type") == 1) in = in.add(money(str(l, "money")));
                else spent = spent.add(money(str(l, "money")));
                out.add(l);
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "shouru_money", in, "zhichu_money", spent, "data", ApiServer.page(BeanRoutes.newestFirst(out), r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Userbill/yue_detail", r -> {
            for (JsonElement e : s.table("yue_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "order_id").equals(r.str("order_id")) && str(l, "user_id").equals(r.str("user_id"))) return ApiServer.ok("data", l);
            }
            return ApiServer.fail("记录不存在");
        });
        s.route("Withdrawal/to_withdrawals", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id")), card = s.find("bank_cards", "bank_id", r.str("bank_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (card == null || !str(card, "user_id").equals(r.str("user_id"))) return ApiServer.fail("请选择银行卡");
            BigDecimal m = money(r.str("money"));
            if (m.signum() <= 0) return ApiServer.fail("请填写提现金额");
            if (!spend(s, u, m, "余额提现", "TX" + System.currentTimeMillis(), 4)) return ApiServer.fail("可提现余额不足");
            s.table("withdrawals").add(StartRoutes.obj("user_id", r.str("user_id"), "type", 1, "money", m.toPlainString(), "bank_id", r.str("bank_id"),
                    "add_time", now(), "is_status", 1));
            return ApiServer.ok();
        });
        s.route("BankCard/user_bank_list", r -> ApiServer.ok("data", cards(s, r.str("user_id"))));
        s.route("BankCard/add_bank", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (r.str("name").trim().isEmpty() || r.str("bank_name").trim().isEmpty()) return ApiServer.fail("请填写持卡人姓名和开户行");
            if (!r.str("bank_number").matches("[0-9]{12,19}")) return ApiServer.fail("请输入正确的银行账户");
            for (JsonElement e : cards(s, r.str("user_id"))) {
                if (str(e.getAsJsonObject(), "bank_number").equals(r.str("bank_number"))) return ApiServer.fail("该银行卡已添加");
            }
            int id = s.nextId("bank_cards", "bank_id");
            s.table("bank_cards").add(StartRoutes.obj("bank_id", id, "user_id", r.str("user_id"), "name", r.str("name").trim(), "bank_name", r.str("bank_name").trim(),
                    "bank_number", r.str("bank_number"), "bank_card_type", "储蓄卡"));
            return ApiServer.ok();
        });
        s.route("BankCard/del_bank", r -> {
            JsonObject card = s.find("bank_cards", "bank_id", r.str("bank_id"));
            if (card == null || !str(card, "user_id").equals(r.str("user_id"))) return ApiServer.fail("银行卡不存在");
            s.table("bank_cards").remove(card);
            return ApiServer.ok();
        });
        s.route("UserOrder/order_list", r -> {
            JsonArray out = new JsonArray();
            String status = r.str("status");
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                int st = num(o, "order_status");
                if (!str(o, "type").equals("kecheng") || !str(o, "user_id").equals(r.str("user_id")) || num(o, "deleted") == 1
                        || !(status.isEmpty() || status.equals(String.valueOf(st == 0 ? -1 : st)))) continue;
                JsonObject c = s.find("courses", "kecheng_id", str(o, "kecheng_id"));
                out.add(StartRoutes.obj("order_id", num(o, "order_id"), "order_sn", str(o, "order_sn"), "kecheng_id", num(o, "kecheng_id"),
                        "kecheng_title", str(o, "title"), "kecheng_img", str(c, "kecheng_img"), "kecheng_num", c == null ? 0 : CourseRoutes.chapters(s, c).size(),
                        "total_amount", str(o, "total_amount"), "order_status", st, "add_time", str(o, "add_time")));
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(BeanRoutes.newestFirst(out), r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("UserOrder/cancel_order", r -> {
            JsonObject o = s.find("orders", "order_id", r.str("order_id"));
            if (o == null || !str(o, "user_id").equals(r.str("user_id")) || num(o, "order_status") != 0) return ApiServer.fail("只能取消待支付的订单");
            o.addProperty("order_status", 2);
            return ApiServer.ok();
        });
        s.route("UserOrder/del_order", r -> {
            JsonObject o = s.find("orders", "order_id", r.str("order_id"));
            if (o == null || !str(o, "user_id").equals(r.str("user_id")) || num(o, "order_status") != 2) return ApiServer.fail("只能删除已关闭的订单");
            o.addProperty("deleted", 1);
            return ApiServer.ok();
        });
        s.route("UserCoupon/user_coupon_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : coupons(s, r.str("user_id"))) {
                if (r.num("status", -1) == -1 || num(c, "status") == r.num("status", -1)) out.add(c);
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(out, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("UserCoupon/del_coupon", r -> {
            for (JsonElement e : s.table("user_coupons")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "user_coupon_id").equals(r.str("user_coupon_id")) && str(row, "user_id").equals(r.str("user_id"))) {
                    if (num(view(s, row), "status") == 0) return ApiServer.fail("未使用的优惠券不能删除");
                    s.table("user_coupons").remove(row);
                    return ApiServer.ok();
                }
            }
            return ApiServer.fail("优惠券不存在");
        });
    }

    /** The course's price for the user: beans (is_use 2) and the chosen coupon, if usable, taken off. */
    static JsonObject price(ApiServer s, JsonObject u, JsonObject c, ApiServer.Req r) {
        BigDecimal price = money(str(c, "kecheng_price"));
        int beans = Math.min(num(u, "user_jindou"), price.intValue() / 10 * BEANS_PER_YUAN);
        BigDecimal dikou = BigDecimal.valueOf(beans).divide(BigDecimal.valueOf(BEANS_PER_YUAN), 2, RoundingMode.DOWN);
        int couponMoney = 0, couponId = 0, usable = 0;
        for (JsonObject cp : coupons(s, str(u, "user_id"))) {
            if (!usable(cp, str(c, "kecheng_id"), "", price)) continue;
            usable++;
            if (str(cp, "user_coupon_id").equals(r.str("user_coupon_id"))) {
                couponId = num(cp, "user_coupon_id");
                couponMoney = num(cp, "type") == 3 ? price.subtract(price.multiply(money(str(cp, "money"))).divide(BigDecimal.TEN)).intValue() : num(cp, "money");
            }
        }
        BigDecimal total = price.subtract(BigDecimal.valueOf(couponMoney)).subtract(r.num("is_use", 1) == 2 ? dikou : BigDecimal.ZERO).max(BigDecimal.ZERO);
        JsonObject p = StartRoutes.obj("kecheng_jindou", beans, "coupon_money", couponMoney, "is_youhuiquan", usable > 0 ? 1 : 0, "user_coupon_id", couponId);
        p.addProperty("dikou_price", dikou.toPlainString());
        p.addProperty("total_amount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return p;
    }

    static JsonObject withPrice(JsonObject d, JsonObject p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) d.add(e.getKey(), e.getValue());
        return d;
    }

    /** The user's coupons as the app reads them: the issued coupon's fields, the row's own, the state (0 unused, 1 used, 2 expired). */
    static java.util.List<JsonObject> coupons(ApiServer s, String userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.table("user_coupons")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) out.add(view(s, e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject view(ApiServer s, JsonObject row) {
        JsonObject base = row.has("coupon_id") ? s.find("coupons", "coupon_id", str(row, "coupon_id")) : null;
        JsonObject c = base == null ? new JsonObject() : base.deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) c.add(e.getKey(), e.getValue());
        if (!c.has("type")) c.addProperty("type", 4);
        if (!c.has("name")) c.addProperty("name", str(c, "title"));
        if (!c.has("yxq_time")) c.addProperty("yxq_time", str(c, "end_time"));
        int st = num(c, "status") > 0 || num(c, "is_use") == 1 ? 1 : 0;
        if (st == 0 && !str(c, "yxq_time").isEmpty() && str(c, "yxq_time").compareTo(LocalDate.now().toString()) < 0) st = 2;
        c.addProperty("status", st);
        return c;
    }

    /** Unused, for this course (type 3/4) or paper (type 5) or any, and the price reaches its threshold. */
    static boolean usable(JsonObject c, String kechengId, String tikuId, BigDecimal price) {
        int type = num(c, "type");
        String target = type == 5 ? str(c, "tiku_id") : str(c, "kecheng_id"), want = type == 5 ? tikuId : kechengId;
        boolean kind = type == 5 ? !tikuId.isEmpty() : !kechengId.isEmpty();
        return num(c, "status") == 0 && kind && (target.isEmpty() || target.equals("0") || target.equals(want))
                && price.compareTo(money(str(c, "full_money"))) >= 0;
    }

    /** What the payment service needs: Alipay's order string, or WeChat's payInfo. */
    static Object payData(int paytype, String orderId, BigDecimal total) {
        // The Alipay string here has a fixed app_id and no sign field, unlike the signed order
        // string Alipay's app SDK needs before it will open a payment. The WeChat payInfo below
        // likewise has fixed appid, partnerid and sign values. Neither can complete a real
        // payment.
        if (paytype == 2) return ApiServer.ok("data", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + total);
        if (paytype != 3) return ApiServer.fail("请选择支付方式");
        JsonObject info = StartRoutes.obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + orderId, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in");
        JsonObject d = new JsonObject();
        d.add("payInfo", info);
        return ApiServer.ok("data", d.toString());
    }

    /** Takes money from the balance and bills it (type 1 purchase, 4 withdrawal pending); false when too little. */
    static boolean spend(ApiServer s, JsonObject u, BigDecimal m, String title, String sn, int type) {
        BigDecimal have = money(str(u, "user_money"));
        if (have.compareTo(m) < 0) return false;
        u.addProperty("user_money", have.subtract(m).setScale(2, RoundingMode.HALF_UP).toPlainString());
        if (type == 1) u.addProperty("user_spent", money(str(u, "user_spent")).add(m).toPlainString());
        s.table("yue_logs").add(StartRoutes.obj("order_id", s.nextId("yue_logs", "order_id"), "user_id", str(u, "user_id"), "title", title, "money", m.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "money_type", 2, "type", type, "is_status", type == 4 ? "1" : "0", "pay_time", now(), "order_sn", sn, "trade_no", ""));
        return true;
    }

    /** A paid order: the course opens, its beans and coupon are used, beans are given for the money. */
    static void paid(ApiServer s, JsonObject u, JsonObject o) {
        o.addProperty("is_pay", 1);
        o.addProperty("order_status", 1);
        o.addProperty("pay_time", now());
        o.addProperty("give_jindou", money(str(o, "total_amount")).intValue());
        if (num(o, "jindou") > 0) BeanRoutes.addBeans(s, u, -num(o, "jindou"), "购买课程抵扣", "");
        for (JsonElement e : s.table("user_coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "user_coupon_id") == num(o, "user_coupon_id") && num(o, "user_coupon_id") > 0) {
                c.addProperty("status", 1);
                c.addProperty("is_use", 1);
            }
        }
        if (str(o, "type").equals("kecheng")) {
            s.table("user_courses").add(StartRoutes.obj("user_id", str(u, "user_id"), "kecheng_id", num(o, "kecheng_id"), "is_status", 0));
        }
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static JsonArray cards(ApiServer s, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("bank_cards")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) out.add(e);
        }
        return out;
    }
}
