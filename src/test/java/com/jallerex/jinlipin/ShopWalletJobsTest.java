/*
 * Drives the shop, bean, task, order, wallet, bank card, coupon, feedback and chat screens under
 * Robolectric, one test per flow, and checks each step both on screen and in the rows that Host
 * reads back through user, order, row and last. Most tests log in through me, which opens
 * MainActivity on its me tab, then reach a screen through grid by its position in the
 * listPermission grid. Screens that another screen starts are picked up with Host.next or waitNext
 * and built from the captured intent. Results are fed back by hand with receiveResult, and back
 * then makes the earlier screen resume.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.db;
import static com.jallerex.jinlipin.Host.last;
import static com.jallerex.jinlipin.Host.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jallerex.jinlipin.lecturer.ui.activity.WithdrawalActivity;
import com.jallerex.jinlipin.ui.activity.kefu.MyKSConversationActivity;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.jallerex.jinlipin.ui.activity.me.AddBankCardActivity;
import com.jallerex.jinlipin.ui.activity.me.FeedbackActivity;
import com.jallerex.jinlipin.ui.activity.me.MyBankCardActivity;
import com.jallerex.jinlipin.ui.activity.me.MyCouponsActivity;
import com.jallerex.jinlipin.ui.activity.pay.BillDetailActivity;
import com.jallerex.jinlipin.ui.activity.pay.ConfirmOrderAty;
import com.jallerex.jinlipin.ui.activity.pay.MyBanlanceActivity;
import com.jallerex.jinlipin.ui.activity.pay.MyOrderListActivity;
import com.jallerex.jinlipin.ui.activity.pay.PayOrderActivity;
import com.jallerex.jinlipin.ui.activity.pay.PaySuccessAty;
import com.jallerex.jinlipin.ui.activity.pay.SelectCouponActivity;
import com.jallerex.jinlipin.ui.activity.shop.BeanShopActivity;
import com.jallerex.jinlipin.ui.activity.shop.BeansDetailActivity;
import com.jallerex.jinlipin.ui.activity.shop.CreateExchangeOrderActivity;
import com.jallerex.jinlipin.ui.activity.shop.OrderDetailAcvitiy;
import com.jallerex.jinlipin.ui.activity.shop.SettingAddressAty;
import com.jallerex.jinlipin.ui.activity.shop.ShopDetailActivity;
import com.jallerex.jinlipin.ui.activity.shop.TaskCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** J38–J40, J70–J87: beans, shop, tasks, buying, the wallet, support; from the me tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopWalletJobsTest {
    @Before
    public void setUp() throws Exception {
        // Resetting Host and the toast shadow before each test means a toast assertion can only
        // see toasts raised by that test.
        Host.reset();
        ShadowToast.reset();
    }

    /** J70: signing in adds the day's beans once; then the button is grey and does nothing. */
    @Test
    public void signInOnceADay() {
        MainActivity main = me("1201");
        // The me tab is a fragment, so its view has to be found through the fragment manager
        // rather than on the activity.
        View me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jallerex.jinlipin.ui.fragment.MeFragment).findFirst().get().getView();
        TextView sign = me.findViewById(R.id.tvQiandao);
        // The seven-day list must be filled before the button label is read, so the check happens
        // after the sign-in state has loaded.
        Host.waitUntil("the week", () -> ((ViewGroup) me.findViewById(R.id.listQiandao)).getChildCount() == 7);
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        Host.waitUntil("signed", () -> "已签到".equals(sign.getText().toString()));
        // The popup has to report the 5 beans gained, and the on-screen total must agree with it.
        assertTrue(Host.texts(Host.popup().getContentView()).contains("5"));
        assertEquals("105", ((TextView) me.findViewById(R.id.tvBeans)).getText().toString());
        // A second tap on the button that now reads 已签到 must change nothing.
        sign.performClick();
        Host.idleFor(500);
        // Only the loading dialog from the first sign-in exists, so if it is still showing, the
        // second tap must have sent a request.
        assertFalse("a grey button sends nothing, so no loading stays up", ShadowDialog.getLatestDialog().isShowing());
        // This reads the stored row rather than the screen, so 105 here proves the second tap
        // added no beans on the server side.
        assertEquals(105, user("1201").get("user_jindou").getAsInt());
    }

    /** J71, J72: the study task counts minutes; a done task is claimed once (a claimed row ignores taps); binding WeChat makes its task claimable. */
    @Test
    public void taskCentreClaimsAndBindsWeixin() {
        Host.login("1202");
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ViewGroup today = tasks.findViewById(R.id.listToday), normal = tasks.findViewById(R.id.listNormal);
        // There are 8 daily rows and 7 normal rows; the first daily row is the study task, already
        // at 30 of 30 minutes.
        Host.waitUntil("tasks", () -> today.getChildCount() == 8 && normal.getChildCount() == 7);
        assertEquals("完成：30/30", ((TextView) today.getChildAt(0).findViewById(R.id.tvProgress)).getText().toString());
        TextView watch = today.getChildAt(0).findViewById(R.id.tvComplete);
        assertEquals("领取", watch.getText().toString());
        watch.performClick();
        Host.waitUntil("claimed", () -> "已领取".equals(((TextView) today.getChildAt(0).findViewById(R.id.tvComplete)).getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that assertNull below proves the tap on a claimed row raised no
        // toast at all.
        ShadowToast.reset();
        today.getChildAt(0).findViewById(R.id.tvComplete).performClick();
        Host.idleFor(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        // 10 beans is the reward from the single claim; a second claim would have doubled it.
        assertEquals(10, user("1202").get("user_jindou").getAsInt());
        // The first normal task is the WeChat binding; tapping it binds, and only after that does
        // the row switch to 领取.
        normal.getChildAt(0).findViewById(R.id.tvComplete).performClick();
        Host.waitUntil("bound", () -> "绑定微信成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitUntil("claimable", () -> "领取".equals(((TextView) normal.getChildAt(0).findViewById(R.id.tvComplete)).getText().toString()));
    }

    /** J71, J60 where decimals are written with a comma: the task list still loads, and the study tab's hours still show. */
    @Test
    public void decimalCommaLocale() {
        Locale before = Locale.getDefault();
        // With German defaults, decimals format and parse with a comma, so number handling that
        // depends on the default locale is exercised.
        Locale.setDefault(Locale.GERMANY);
        try {
            Host.login("1202");
            ViewGroup today = Robolectric.buildActivity(TaskCenterActivity.class).setup().get().findViewById(R.id.listToday);
            Host.waitUntil("tasks", () -> today.getChildCount() == 8);
            // The second login switches the user before the main screen is built, so the study tab
            // loads that user's hours.
            Host.login("1001");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rbStudy).performClick();
            // The study fragment may still have no view while the tab is switching, so those
            // fragments are skipped rather than dereferenced.
            Host.waitUntil("study hours", () -> main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.jallerex.jinlipin.ui.fragment.MyStudyFragment && f.getView() != null)
                    .anyMatch(f -> "15".equals(((TextView) f.getView().findViewById(R.id.tvHour)).getText().toString())));
        } finally {
            // The default is restored in finally so that later tests never run under the German
            // locale, even when this one fails.
            Locale.setDefault(before);
        }
    }

    /** J73–J75: the shop and an item, exchanging with its checks and the area picked, then the bean history and the record. */
    @Test
    public void shopExchangeAndBeanHistory() {
        MainActivity main = me("1203");
        BeanShopActivity shop = grid(main, 0, BeanShopActivity.class);
        Host.waitUntil("goods", () -> Host.texts(shop.findViewById(R.id.listShop)).contains("一建考点速记卡"));
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("goodsId", 2)).setup().get();
        // Item 2 costs 250 beans; this user ends at 50 after buying one, so the balance started at
        // 300.
        Host.waitUntil("item", () -> "兑换：250 金豆".equals(((TextView) detail.findViewById(R.id.tvExchangePrice)).getText().toString()));
        detail.findViewById(R.id.tvExchange).performClick();
        CreateExchangeOrderActivity order = Host.next(detail, CreateExchangeOrderActivity.class);
        // Subtracting at a quantity of 1 leaves it at 1, so 1 is the lowest quantity.
        order.findViewById(R.id.ivSubtract).performClick();
        assertEquals("1", ((TextView) order.findViewById(R.id.tvNum)).getText().toString());
        order.findViewById(R.id.ivAdd).performClick();
        // Two items cost 500 beans, more than the 300 available, so committing raises the shortage
        // toast and a popup.
        order.findViewById(R.id.btnCommit).performClick();
        assertEquals("可用金豆不足", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.popup().isShowing());
        order.findViewById(R.id.ivSubtract).performClick();
        // One item fits the balance, so the next check to fail is the missing address.
        order.findViewById(R.id.btnCommit).performClick();
        assertEquals("请选择收获地址", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.itemSelectAddress).performClick();
        SettingAddressAty address = Host.next(order, SettingAddressAty.class);
        address.findViewById(R.id.btnConfirm).performClick();
        // The address form checks its fields in order: name, then phone, then area, with one toast
        // per missing field.
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.edName)).setText("王五");
        address.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请填写收货人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.edPhone)).setText("13800001203");
        address.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择省市区县", ShadowToast.getTextOfLatestToast());
        address.findViewById(R.id.tvSelectAddress).performClick();
        // The province, city and district are picked one after another, each from the level the
        // previous pick opened.
        for (String place : new String[]{"青岚省", "石溪市", "北塘区"}) Host.pick(place);
        ((EditText) address.findViewById(R.id.edAddress)).setText("建国路1号");
        address.findViewById(R.id.btnConfirm).performClick();
        assertTrue(address.isFinishing());
        // The address screen has finished, so its result intent is handed to the order screen by
        // hand, as if the screen had returned.
        shadowOf(order).receiveResult(new Intent(order, SettingAddressAty.class), 100, shadowOf(address).getResultIntent());
        order.findViewById(R.id.btnCommit).performClick();
        Host.waitUntil("exchanged", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored address joins the three picked areas with the street, with no separators
        // between them.
        assertEquals("青岚省石溪市北塘区建国路1号", last("goods_orders").get("address").getAsString());
        // Both the cached user and the stored row must drop from 300 to 50, so the screen and the
        // server side agree.
        assertEquals(50, App.userInfo.user_jindou);
        assertEquals(50, user("1203").get("user_jindou").getAsInt());
        BeansDetailActivity history = Robolectric.buildActivity(BeansDetailActivity.class, new Intent().putExtra("index", 1)).setup().get();
        // Index 1 opens the history on the tab that holds this exchange, shown as the item name
        // with its count and a -250 amount.
        Host.waitUntil("records", () -> Host.texts(history.getWindow().getDecorView()).contains("兑换 一建考点速记卡 ×1"));
        assertTrue(Host.texts(history.getWindow().getDecorView()).contains("-250"));
        JsonObject log = last("jindou_logs");
        // The detail screen is opened with the log's id, and it must show that log's order number.
        OrderDetailAcvitiy one = Robolectric.buildActivity(OrderDetailAcvitiy.class, new Intent().putExtra("id", log.get("log_id").getAsInt())).setup().get();
        Host.waitUntil("record", () -> Host.texts(one.getWindow().getDecorView()).contains(log.get("order_sn").getAsString()));
    }

    /** J38: the coupon and beans price the order (two decimals); Alipay answers unpaid and the order stays pending; the balance pays. */
    @Test
    public void buyCourseWithCouponBeansAndBalance() {
        Host.login("1204");
        ConfirmOrderAty none = Robolectric.buildActivity(ConfirmOrderAty.class, new Intent().putExtra("kechenId", 1)).setup().get();
        TextView noCoupon = none.findViewById(R.id.tvCoupons);
        // Course 1 has no usable coupon, so the row says so and tapping it starts nothing.
        Host.waitUntil("no coupon", () -> "无可用优惠券".equals(noCoupon.getText().toString()));
        noCoupon.performClick();
        assertNull(Host.nextIntent(none));
        ConfirmOrderAty confirm = Robolectric.buildActivity(ConfirmOrderAty.class, new Intent().putExtra("kechenId", 2)).setup().get();
        TextView coupon = confirm.findViewById(R.id.tvCoupons);
        Host.waitUntil("coupon row", () -> "选择优惠券".equals(coupon.getText().toString()));
        coupon.performClick();
        SelectCouponActivity select = Host.next(confirm, SelectCouponActivity.class);
        ViewGroup list = select.findViewById(R.id.listCoupon);
        Host.waitUntil("coupons", () -> Host.texts(list).contains("工程经济课程券"));
        clickIn(list, "工程经济课程券", R.id.tvUse);
        // The coupon picked in the list comes back to the confirm screen as a result, with code
        // 100.
        shadowOf(confirm).receiveResult(new Intent(confirm, SelectCouponActivity.class), 100, shadowOf(select).getResultIntent());
        // Pausing and resuming the confirm screen makes it show the coupon it just received, which
        // is worth 10.
        back(confirm);
        Host.waitUntil("the coupon", () -> coupon.getText().toString().contains("10"));
        ((android.widget.CheckBox) confirm.findViewById(R.id.cbUse)).setChecked(true);
        Host.idleFor(500);
        // The total is shown with two decimals after the 10 coupon and the 9.00 covered by beans.
        Host.waitUntil("priced", () -> "￥80.00".equals(((TextView) confirm.findViewById(R.id.tvAmount)).getText().toString()));
        assertEquals("￥ 9.00", ((TextView) confirm.findViewById(R.id.dikou)).getText().toString());
        confirm.findViewById(R.id.tvPay).performClick();
        PayOrderActivity pay = waitNext(confirm, PayOrderActivity.class);
        ((RadioButton) pay.findViewById(R.id.rbAli)).setChecked(true);
        pay.findViewById(R.id.tvPay).performClick();
        Host.waitUntil("unpaid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // An Alipay payment that comes back unpaid leaves the newest order with is_pay at 0
        // instead of marking it paid.
        assertEquals(0, last("orders").get("is_pay").getAsInt());
        ((RadioButton) pay.findViewById(R.id.rbYue)).setChecked(true);
        pay.findViewById(R.id.tvPay).performClick();
        PaySuccessAty done = waitNext(pay, PaySuccessAty.class);
        assertTrue(Host.texts(done.getWindow().getDecorView()).contains("恭喜你！您成功获得80金豆"));
        // The balance payment brings the user's money to 420.00 and leaves 10 beans.
        assertEquals("420.00", user("1204").get("user_money").getAsString());
        assertEquals(10, user("1204").get("user_jindou").getAsInt());
        done.findViewById(R.id.tvGet).performClick();
        // Tapping the reward button adds the 80 beans the success screen offered, so 10 becomes
        // 90.
        Host.waitUntil("beans given", () -> user("1204").get("user_jindou").getAsInt() == 90);
    }

    /** J81–J83, J39, J40: orders by state; pay one from the list, cancel one, delete a closed one; renew an expired course. */
    @Test
    public void ordersPayCancelDeleteAndRenew() {
        MainActivity main = me("1205");
        MyOrderListActivity orders = grid(main, 5, MyOrderListActivity.class);
        View root = orders.getWindow().getDecorView();
        // Orders are found by their order numbers; 5003 is cancelled, 5002 is deleted and 5001 is
        // paid.
        Host.waitUntil("orders", () -> Host.texts(root).contains("K1700000005003"));
        clickIn(root, "K1700000005003", R.id.tvBtnCancel);
        // Cancelling marks the order closed, with order_status 2, and keeps the row.
        Host.waitUntil("closed", () -> order("5003").get("order_status").getAsInt() == 2);
        clickIn(root, "K1700000005002", R.id.tvBtnDelete);
        Host.popup().getContentView().findViewById(R.id.tvCommit).performClick();
        // A deleted order keeps its row, with a deleted field added to it, which is why the row
        // can still be read here.
        Host.waitUntil("deleted", () -> order("5002").has("deleted"));
        clickIn(root, "K1700000005001", R.id.tvBtnPay);
        PayOrderActivity pay = Host.next(orders, PayOrderActivity.class);
        ((RadioButton) pay.findViewById(R.id.rbYue)).setChecked(true);
        pay.findViewById(R.id.tvPay).performClick();
        waitNext(pay, PaySuccessAty.class);
        assertEquals(1, order("5001").get("is_pay").getAsInt());
        // A renewal starts the pay screen with the amount and the isXuFei flag, without going
        // through the confirm screen.
        PayOrderActivity renew = Robolectric.buildActivity(PayOrderActivity.class, new Intent().putExtra("amount", "99.00")
                .putExtra("kechenId", 2).putExtra("isXuFei", true)).setup().get();
        ((RadioButton) renew.findViewById(R.id.rbYue)).setChecked(true);
        renew.findViewById(R.id.tvPay).performClick();
        // A renewal paid from the balance closes the pay screen rather than opening the success
        // screen.
        Host.waitUntil("renewed", renew::isFinishing);
        assertEquals("2.00", user("1205").get("user_money").getAsString());
    }

    /** J76–J78: recharging stays unpaid; the bill; withdrawing with its checks lowers the balance. */
    @Test
    public void walletRechargeBillAndWithdraw() throws Exception {
        MainActivity main = me("1206");
        MyBanlanceActivity wallet = grid(main, 1, MyBanlanceActivity.class);
        wallet.findViewById(R.id.tvRecharge).performClick();
        // Recharging ends unpaid, as the balance that stays at 200.00 shows.
        Host.waitUntil("unpaid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200.00", user("1206").get("user_money").getAsString());
        wallet.findViewById(R.id.tixian).performClick();
        WithdrawalActivity out = waitNext(wallet, WithdrawalActivity.class);
        EditText amount = out.findViewById(R.id.tvInputYue);
        out.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        Host.idleFor(500);
        // The wall clock is also moved on, beside the looper's clock, before the next tap on the
        // screen.
        Thread.sleep(500);
        out.findViewById(R.id.itemSelectCard).performClick();
        // A card is chosen without opening the card list: the result carries card 1701, ending
        // 5678.
        shadowOf(out).receiveResult(new Intent(out, MyBankCardActivity.class), 100, new Intent().putExtra("cardId", 1701).putExtra("cardNum", "5678"));
        out.findViewById(R.id.tvNext).performClick();
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        // The amount field does not keep a plain 0 and clears to empty.
        assertEquals("", amount.getText().toString());
        amount.setText("300");
        out.findViewById(R.id.tvNext).performClick();
        // 300 is more than the 200.00 balance, so the withdrawal is refused.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        out.findViewById(R.id.tvNext).performClick();
        Host.waitUntil("withdrawn", out::isFinishing);
        // The result intent carries the new balance as yue, 200 minus 50, and it matches the
        // stored row.
        assertEquals("150.00", shadowOf(out).getResultIntent().getStringExtra("yue"));
        assertEquals("150.00", user("1206").get("user_money").getAsString());
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        Host.waitUntil("bill", () -> Host.texts(bill.getWindow().getDecorView()).contains("提现中"));
        // The unpaid recharge still shows in the bill, next to the withdrawal marked as pending.
        assertTrue(Host.texts(bill.getWindow().getDecorView()).contains("余额充值"));
    }

    /** J79, J80: adding a card with its checks, then unbinding it leaves the empty state. */
    @Test
    public void bankCardsAddAndUnbind() {
        MainActivity main = me("1202");
        MyBankCardActivity cards = grid(main, 6, MyBankCardActivity.class);
        // The user has no card yet, so the empty-state view is shown.
        Host.waitUntil("no card", () -> cards.findViewById(R.id.itemNoCard).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.btnAddCard).performClick();
        AddBankCardActivity add = Host.next(cards, AddBankCardActivity.class);
        add.findViewById(R.id.tvAdd).performClick();
        // The card form checks the holder name, then the bank, then the account number, with one
        // toast per missing field.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.edName, "任务用户");
        add.findViewById(R.id.tvAdd).performClick();
        assertEquals("请输入开户行", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.edBank, "建设银行");
        add.findViewById(R.id.tvAdd).performClick();
        assertEquals("请输入银行账户", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.edBankNum, "6227000000009999");
        add.findViewById(R.id.tvAdd).performClick();
        Host.waitUntil("added", add::isFinishing);
        // A fresh screen is built from the same intent, so the list loads again and now shows the
        // new card.
        MyBankCardActivity again = Robolectric.buildActivity(MyBankCardActivity.class, cards.getIntent()).setup().get();
        Host.waitUntil("card", () -> Host.texts(again.findViewById(R.id.listCard)).contains("建设银行"));
        // The dian button shows a delete icon on each card row.
        again.findViewById(R.id.dian).performClick();
        ViewGroup list = again.findViewById(R.id.listCard);
        Host.waitUntil("delete icon", () -> list.getChildAt(0).findViewById(R.id.ivDelete).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // The unbind popup shows the account's last four digits, 9999 from 6227000000009999.
        assertTrue(Host.texts(Host.popup().getContentView()).contains("尾号 9999"));
        Host.popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        Host.waitUntil("empty", () -> again.findViewById(R.id.itemNoCard).getVisibility() == View.VISIBLE);
    }

    /** J84, J85: coupons by state; "use" opens the coupon's course; a used one is deleted. */
    @Test
    public void couponsUseAndDelete() {
        MainActivity main = me("1206");
        MyCouponsActivity coupons = grid(main, 3, MyCouponsActivity.class);
        View root = coupons.getWindow().getDecorView();
        Host.waitUntil("coupons", () -> Host.texts(root).contains("实务课程券") && Host.texts(root).contains("考题券"));
        clickIn(root, "实务课程券", R.id.tvUse);
        // Using the coupon opens its course, and both the course id 1 and the coupon id 102 go
        // into the intent.
        Intent course = Host.nextIntent(coupons);
        assertEquals(1, course.getIntExtra("kechengId", 0));
        assertEquals(102, course.getIntExtra("couponId", 0));
        // Tapping use on the coupon that is already used removes its user_coupons row instead of
        // opening a course.
        clickIn(root, "考题券", R.id.tvUse);
        Host.waitUntil("deleted", () -> row("user_coupons", "user_coupon_id", "103") == null);
        assertNull(row("user_coupons", "user_coupon_id", "103"));
    }

    /** J86, J87: feedback with its checks, an image and the chosen type; the chat from the grid and the lecturer's route. */
    @Test
    public void feedbackAndChat() throws Exception {
        MainActivity main = me("1201");
        FeedbackActivity feedback = grid(main, 10, FeedbackActivity.class);
        feedback.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        fill(feedback, R.id.edContent, "希望增加夜间模式");
        feedback.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入手机号/邮箱/QQ", ShadowToast.getTextOfLatestToast());
        File img = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream o = new FileOutputStream(img)) {
            // Three bytes are enough, because the test only needs a file that exists at a real
            // path.
            o.write(new byte[]{1, 2, 3});
        }
        // The image list is filled to nine through its getter, so selectImg refuses to add more.
        for (int i = 0; i < 9; i++) feedback.getMImgList().add(img.getPath());
        feedback.selectImg();
        assertEquals("最多添加9张图片", ShadowToast.getTextOfLatestToast());
        // Clearing positions 1 to 8 leaves one image, which is why the stored feedback holds a
        // single image.
        feedback.getMImgList().subList(1, 9).clear();
        fill(feedback, R.id.edMoblie, "13800001201");
        // The third tab sets the feedback type, which is stored as 产品建议.
        feedback.findViewById(R.id.tab3).performClick();
        feedback.findViewById(R.id.tvCommit).performClick();
        Host.waitUntil("sent", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, last("feedbacks").getAsJsonArray("feedback_img").size());
        assertEquals("产品建议", last("feedbacks").get("feedback_type").getAsString());

        // The main screen is paused and resumed so that it is in front again before the grid is
        // tapped.
        back(main);
        MyKSConversationActivity chat = grid(main, 11, MyKSConversationActivity.class);
        assertTrue(Host.texts(chat.getWindow().getDecorView()).contains("在线客服"));
        // The chat is also reachable from the lecturer side through this route.
        assertTrue(Host.routeKnown("app/kefu"));
    }

    // ---- helpers

    /** Logs in and opens the me tab, which loads the user. */
    private static MainActivity me(String userId) {
        Host.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMe).performClick();
        // The wait ends only once App.userInfo holds this user, so a user left over from an
        // earlier login cannot pass it.
        Host.waitUntil("the me tab", () -> userId.equals(App.userInfo.user_id));
        return main;
    }

    /**
     * Taps the grid cell at this index on the me tab and returns the screen it started, built as
     * the given class.
     */
    private static <T extends Activity> T grid(MainActivity main, int index, Class<T> cls) {
        ViewGroup grid = main.findViewById(R.id.listPermission);
        grid.getChildAt(index).performClick();
        return Host.next(main, cls);
    }

    /**
     * Waits until from has started something, then builds cls from that intent; the one-slot array
     * lets the lambda store the intent it finds.
     */
    private static <T extends Activity> T waitNext(Activity from, Class<T> cls) {
        Intent[] got = new Intent[1];
        Host.waitUntil(cls.getSimpleName(), () -> (got[0] = Host.nextIntent(from)) != null);
        return Robolectric.buildActivity(cls, got[0]).setup().get();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private static void clickIn(View root, String text, int id) {
        // The row is found by a text that must be on screen; climbing through the parents stops at
        // the first ancestor that holds the id, which is the row's button.
        View row = find(root, text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        row.findViewById(id).performClick();
    }

    /** The screen comes to the front again after the one it started closed. */
    private static void back(Activity a) {
        // Pausing and then resuming through the instrumentation runs the screen's onPause and
        // onResume, so work done on resume runs again.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /**
     * Depth first, returns the first TextView whose text contains the string, or null when no view
     * under v has it.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static JsonObject user(String id) {
        // Returns the users row whose user_id matches, read fresh each call, so each assertion
        // sees the latest stored values.
        return row("users", "user_id", id);
    }

    private static JsonObject order(String id) {
        // Returns the orders row whose order_id matches; a deleted order is still returned, with
        // its deleted field.
        return row("orders", "order_id", id);
    }
}
