/*
 * Robolectric tests drive the account, settings and profile screens by clicking real views and
 * typing into fields. They then check toasts, started intents, static App state and the JSON
 * records read back through Host.db(). The tests assume fixed seeded accounts (ids such as 1001,
 * 1004 and 2001) with known passwords and profile values. Answers to requests arrive
 * asynchronously, so checks on toasts, lists or stored records are passed as conditions to
 * Host.waitUntil rather than made right after a click. Helpers at the end wrap typing,
 * click-then-toast checks, following a started intent into the next activity, and looking up users
 * and posts by id.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.db;
import static com.jallerex.jinlipin.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallerex.jinlipin.ui.activity.WebViewActivity;
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity;
import com.jallerex.jinlipin.ui.activity.login.*;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.jallerex.jinlipin.ui.activity.me.*;
import com.jallerex.jinlipin.ui.fragment.MeFragment;
import com.talvetra.basemodel.apublic.constants.Constants;
import com.talvetra.basemodel.apublic.util.FileUtils;
import com.talvetra.basemodel.apublic.widget.PasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

/** J03–J21: account, settings and profile, through App and the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Called before every test, because the tests change passwords, phones, follows and posts
        // yet expect the seeded values.
        Host.reset();
    }

    /** J03: the gate opens the SMS screen; a new phone registers, sets its password, lands on the main window. */
    @Test
    public void smsLoginRegistersNewAccount() {
        // No Host.login call here; the test starts from the me tab's login entry, which must open
        // RegisterActivity.
        MainActivity main = meTab().get();
        me(main).getView().findViewById(R.id.tvLogin).performClick();
        RegisterActivity reg = Host.next(main, RegisterActivity.class);
        // Phone checks run in order: an empty phone is refused, then a ten-digit number, and then
        // an eleven-digit number lets the code send succeed; only after that is an empty code
        // refused.
        toastAfter(reg, R.id.tvSend, "手机号码不能为空");
        type(reg, R.id.edPhone, "1360000000");
        toastAfter(reg, R.id.tvSend, "请输入正确的手机号码");
        type(reg, R.id.edPhone, "13600000003");
        toastAfter(reg, R.id.tvSend, "发送验证码成功");
        toastAfter(reg, R.id.tvRegister, "验证码不能为空");
        // getSCode supplies the code the screen accepts; J05 shows that any other value is
        // refused.
        type(reg, R.id.edCode, reg.getSCode());
        reg.findViewById(R.id.tvRegister).performClick();
        // started() waits for the next started intent, and build() checks its target before
        // launching with that same intent, so the userId extra reaches the password screen.
        SettingPwdActivity set = build(started(reg), SettingPwdActivity.class);
        type(set, R.id.edPwd, "abc123");
        // A confirmation that differs by one character must be refused with the mismatch toast.
        type(set, R.id.edCheckPwd, "abc124");
        toastAfter(set, R.id.tvSetting, "密码输入不一致");
        type(set, R.id.edCheckPwd, "abc123");
        set.findViewById(R.id.tvSetting).performClick();
        assertEquals(MainActivity.class.getName(), started(set).getComponent().getClassName());
        // The new account's id travels as the userId extra; saving must make it the logged-in id
        // and store the typed password in its record.
        assertEquals(set.getIntent().getStringExtra("userId"), App.userId);
        assertEquals("abc123", user(App.userId).get("user_password").getAsString());
    }

    /** J04: password login checks its fields and the password, then keeps the user and closes. */
    @Test
    public void passwordLogin() {
        // The password screen is reached through the SMS screen's password-login link, as a user
        // would reach it.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.tvPwdLogin).performClick();
        LoginActivity login = Host.next(reg, LoginActivity.class);
        toastAfter(login, R.id.tvToMain, "请输入用户名");
        type(login, R.id.edPhone, "13800000001");
        toastAfter(login, R.id.tvToMain, "请输入密码");
        type(login, R.id.edPwd, "bad");
        login.findViewById(R.id.tvToMain).performClick();
        // A present but wrong password must produce the credentials toast rather than a field
        // error.
        waitToast("账号或密码错误");
        type(login, R.id.edPwd, "123456");
        login.findViewById(R.id.tvToMain).performClick();
        waitToast("登录成功");
        // Seeded account 1001 accepts 123456; the user id and the alias both become that id, and
        // the login screen finishes.
        assertEquals("1001", App.userId);
        assertEquals("1001", App.alias);
        assertTrue(login.isFinishing());
    }

    /** J05: QQ sign-in of an unknown account binds a phone; the next QQ sign-in logs straight in. */
    @Test
    public void qqLoginBindsPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An unknown account from this sign-in button goes first to BindPhoneActivity.
        login.findViewById(R.id.llQQ).performClick();
        BindPhoneActivity bind = build(started(login), BindPhoneActivity.class);
        type(bind, R.id.edPhone, "1360000000");
        toastAfter(bind, R.id.tvSend, "请输入正确的手机号码");
        type(bind, R.id.edPhone, "13600000005");
        toastAfter(bind, R.id.tvSend, "发送验证码成功");
        toastAfter(bind, R.id.tvRegister, "验证吗不能为空");
        // Picks a code that is sure to differ from the real one: six ones when the real code is
        // six zeros, six zeros otherwise.
        type(bind, R.id.edCode, "000000".equals(bind.getSCode()) ? "111111" : "000000");
        bind.findViewById(R.id.tvRegister).performClick();
        waitToast("验证码错误");
        // A second send follows the refusal, and the newly read code must then be accepted.
        bind.findViewById(R.id.tvSend).performClick();
        waitToast("发送验证码成功");
        type(bind, R.id.edCode, bind.getSCode());
        bind.findViewById(R.id.tvRegister).performClick();
        // Binding ends by finishing the screen; the new record carries the default nickname for
        // this kind of sign-in.
        Host.waitUntil("bound", () -> bind.isFinishing());
        String id = App.userId;
        assertEquals("QQ用户", user(id).get("user_nick_name").getAsString());
        // After App.userId is cleared, signing in the same way again must log straight into the
        // bound id.
        App.userId = "";
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.llQQ).performClick();
        waitToast("登录成功");
        assertEquals(id, App.userId);
    }

    /** J06: a forgotten password is reset with an SMS code; the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForget).performClick();
        // The login screen stays open under the reset screen and is reused below to prove the new
        // password.
        ForgetPwdActivity forget = Host.next(login, ForgetPwdActivity.class);
        type(forget, R.id.edPhone, "13700000004");
        toastAfter(forget, R.id.tvSend, "发送验证码成功");
        type(forget, R.id.edCode, forget.getSCode());
        type(forget, R.id.edPwd, "newpass");
        type(forget, R.id.edCheckPwd, "newpas");
        // A confirmation one character short must be refused.
        toastAfter(forget, R.id.tvUpdate, "请输入相同的确认密码");
        type(forget, R.id.edCheckPwd, "newpass");
        forget.findViewById(R.id.tvUpdate).performClick();
        waitToast("修改密码成功");
        type(login, R.id.edPhone, "13700000004");
        type(login, R.id.edPwd, "newpass");
        login.findViewById(R.id.tvToMain).performClick();
        waitToast("登录成功");
        // Seeded account 1004 is the account reset here.
        assertEquals("1004", App.userId);
    }

    /** J14, then J07: the me tab fills from User/index; settings change the password with a code. */
    @Test
    public void meTabThenChangePassword() {
        // Logging in before MainActivity is built lets the me tab load account 1001 from the
        // start.
        Host.login("1001");
        MainActivity main = meTab().get();
        MeFragment me = me(main);
        Host.waitUntil("profile", () -> "学员小王".equals(text(me, R.id.tvName)));
        assertEquals("学士", text(me, R.id.tvLv));
        assertEquals("距离学霸还差380学分", text(me, R.id.tvNextLv));
        assertEquals("300", text(me, R.id.tvBeans));
        // Permission entry 7 is the lecturer slot: for this user it offers certification, while
        // the lecturer in the logout test sees the lecturer home entry there.
        assertEquals("讲师认证", me.getMPermissionList().get(7).getText());
        assertEquals("13800000001", App.userInfo.user_mobile);

        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = Host.next(main, SettingActivity.class);
        settings.findViewById(R.id.tvUpdatePwd).performClick();
        UpdatePwdActivity pwd = Host.next(settings, UpdatePwdActivity.class);
        // With the code sent and both passwords matching, only the empty code field is left to be
        // refused.
        toastAfter(pwd, R.id.tvSend, "发送验证码成功");
        type(pwd, R.id.edPwd, "123456");
        type(pwd, R.id.edCheckPwd, "123456");
        toastAfter(pwd, R.id.tvUpdate, "验证码不能为空");
        type(pwd, R.id.edCode, pwd.getSCode());
        pwd.findViewById(R.id.tvUpdate).performClick();
        waitToast("修改密码成功");
        assertTrue(pwd.isFinishing());
    }

    /** J14 logged out, J09: a lecturer sees 讲师首页; logging out shows the me tab logged out; its entries open the gate. */
    @Test
    public void logoutFromSettings() {
        Host.login("2001");
        // The controller is kept so the main window can be paused and resumed after settings
        // closes.
        org.robolectric.android.controller.ActivityController<MainActivity> c = meTab();
        MainActivity main = c.get();
        MeFragment me = me(main);
        Host.waitUntil("lecturer entry", () -> "讲师首页".equals(me.getMPermissionList().get(7).getText()));
        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = Host.next(main, SettingActivity.class);
        settings.findViewById(R.id.btnLogout).performClick();
        // Logout is confirmed in a popup; App.userId must then be empty, and settings must finish.
        Host.popup().getContentView().findViewById(R.id.tvCommit).performClick();
        assertEquals("", App.userId);
        assertTrue(settings.isFinishing());
        // The pause and resume model the return to the main window. After it, the me tab must show
        // logged-out values, and its login entry must open RegisterActivity.
        c.pause().resume();
        assertEquals("未登录", text(me, R.id.tvName));
        assertEquals("0", text(me, R.id.tvBeans));
        me.getView().findViewById(R.id.tvLogin).performClick();
        assertEquals(RegisterActivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
    }

    /** J09: the server's answer for a frozen account logs the app out. */
    @Test
    public void frozenAccountIsLoggedOut() {
        Host.login("1003");
        // Loading the me tab as account 1003 is enough; the test waits for the user id to empty
        // and then reads the last toast.
        meTab();
        Host.waitUntil("forced logout", () -> App.userId.isEmpty());
        assertEquals("账号已被冻结，请联系平台", ShadowToast.getTextOfLatestToast());
    }

    /** J13: each agreement link, in the settings, the login and SMS screens and the first-launch window, opens the page of its title. */
    @Test
    public void agreementsAreServed() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.itemUserAgreement).performClick();
        WebViewActivity web = Host.next(settings.get(), WebViewActivity.class);
        // The web view's last loaded URL must equal the user agreement constant and lie on the
        // host given by the api.host system property.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Constants.USER_AGREEMENT, url);
        assertTrue(url.startsWith(System.getProperty("api.host")));
        opensPageOfItsTitle(web.getIntent());
        // Pause and resume return to settings before the next item is tapped.
        settings.pause().resume();
        settings.get().findViewById(R.id.itemAgreement).performClick();
        opensPageOfItsTitle(Host.nextIntent(settings.get()));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        linksOpenTheirPages(login, login.get().findViewById(R.id.tvAgreement));
        ActivityController<RegisterActivity> sms = Robolectric.buildActivity(RegisterActivity.class).setup();
        linksOpenTheirPages(sms, sms.get().findViewById(R.id.tvAgreement));
        ActivityController<com.jallerex.jinlipin.ui.activity.SplashAty> splash = Robolectric.buildActivity(com.jallerex.jinlipin.ui.activity.SplashAty.class).setup();
        // Lets time pass on the splash screen before waiting for the first-launch agreement popup.
        Host.idleFor(1000);
        Host.waitUntil("the agreement", () -> Host.popup() != null && Host.popup().isShowing());
        linksOpenTheirPages(splash, Host.popup().getContentView().findViewById(R.id.tvAgreement));
    }

    /** Taps each link in the text: the page each opens is the one its title names. */
    private static void linksOpenTheirPages(ActivityController<? extends Activity> screen, TextView text) throws Exception {
        android.text.Spanned links = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] spans = links.getSpans(0, links.length(), android.text.style.ClickableSpan.class);
        // Each agreement text must hold exactly two clickable spans.
        assertEquals(2, spans.length);
        for (android.text.style.ClickableSpan link : spans) {
            link.onClick(text);
            opensPageOfItsTitle(Host.nextIntent(screen.get()));
            // Returns to the screen so the next span is tapped from it.
            screen.pause().resume();
        }
    }

    /** The served page's title begins as the link's title does: 用户… or 隐私…. */
    private static void opensPageOfItsTitle(Intent web) throws Exception {
        // Reads the whole page at the intent's url: the \A delimiter matches only at the start of
        // the input, so next() returns everything.
        String page = new Scanner(new URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Only the title's first two characters are compared; for example, a title starting 隐私
        // needs "<title>隐私" in the page.
        assertTrue(web.getStringExtra("title") + " opened " + page, page.contains("<title>" + web.getStringExtra("title").substring(0, 2)));
    }

    /** J08: the phone changes after the old phone's code (a wrong one is refused) and the new phone's code. */
    @Test
    public void changePhone() {
        Host.login("1005");
        // The old phone is placed on App.userInfo before the step screen is built.
        App.userInfo.user_mobile = "13700000005";
        UpdateUserPhoneActivity act = Robolectric.buildActivity(UpdateUserPhoneActivity.class).setup().get();
        act.findViewById(R.id.tvNext).performClick();
        // getMSelectPosition counts steps from 0: it is 1 after the old phone's code is requested
        // and 2 after that code is entered correctly.
        Host.waitUntil("step 2", () -> act.getMSelectPosition() == 1);
        PasswordView code = act.findViewById(R.id.pwdview);
        // A wrong code is chosen as in J05 and must be refused with a toast.
        code.setText("000000".equals(act.getCode()) ? "111111" : "000000");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Clearing first matters: PasswordView reports completion only when the text grows to six
        // characters, and replacing six with six does not grow it.
        code.setText("");
        code.setText(act.getCode());
        assertEquals(2, act.getMSelectPosition());
        View three = act.getFragmentList().get(2).getView();
        ((EditText) three.findViewById(R.id.edPhone)).setText("13600000008");
        three.findViewById(R.id.tvSend).performClick();
        // The new phone's code is read through getUpdateCode once it is no longer empty.
        Host.waitUntil("new code", () -> !act.getUpdateCode().isEmpty());
        ((EditText) three.findViewById(R.id.edCode)).setText(act.getUpdateCode());
        three.findViewById(R.id.tvNext).performClick();
        waitToast("修改成功");
        // The change must reach both the cached user info and the stored record.
        assertEquals("13600000008", App.userInfo.user_mobile);
        assertEquals("13600000008", user("1005").get("user_mobile").getAsString());
    }

    /** J10: no update → toast; a forced update hides cancel, blocks Back, downloads the APK and installs it. */
    @Test
    public void versionCheckAndForcedUpdate() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.itemCheckVersion).performClick();
        // With the app record's default version, the check must report the app as current.
        waitToast("当前已是最新版本");
        JsonObject app = db().getAsJsonObject("app");
        // A higher version with is_android_audit set to 1 makes the next check offer a forced
        // update; the finally block restores both values even when an assertion fails.
        app.addProperty("ver", "1.1.0");
        app.addProperty("is_android_audit", "1");
        try {
            settings.findViewById(R.id.itemCheckVersion).performClick();
            Host.waitUntil("update window", () -> Host.popup() != null && Host.popup().isShowing());
            View window = Host.popup().getContentView();
            assertTrue(Host.texts(window).contains("发现新版本1.1.0"));
            assertEquals(View.GONE, window.findViewById(R.id.tvCancel).getVisibility());
            // Back must not close settings while the forced update window is up, and the window
            // must show no cancel button.
            settings.onBackPressed();
            assertTrue(!settings.isFinishing());
            window.findViewById(R.id.tvCommit).performClick();
            View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_install);
            // The test waits for the download dialog's install button to become visible; tapping
            // it must start an ACTION_VIEW intent on the app's FileProvider authority.
            Host.waitUntil("download", () -> dialog.getVisibility() == View.VISIBLE);
            dialog.performClick();
            Intent install = Host.nextIntent(settings);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("com.jallerex.jinlipin.fileprovider", install.getData().getAuthority());
        } finally {
            app.addProperty("ver", "1.0.0");
            app.addProperty("is_android_audit", "0");
        }
    }

    /** J11, J12: the cache size counts the cache folder and clearing empties it; About shows the server's data. */
    @Test
    public void cacheAndAbout() throws Exception {
        File cache = new File(FileUtils.getCacheDir());
        cache.mkdirs();
        // A 4096-byte file makes the cache non-empty, so the size label must change after
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "x.tmp"))) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String before = text(settings, R.id.tvCache);
        settings.findViewById(R.id.tvCache).performClick();
        waitToast("清理缓存成功");
        Host.waitUntil("new size", () -> !before.equals(text(settings, R.id.tvCache)));
        assertTrue(!new File(cache, "x.tmp").exists());
        settings.findViewById(R.id.itemAbout).performClick();
        AboutActivity about = Host.next(settings, AboutActivity.class);
        // About must show the support number from the server data.
        Host.waitUntil("about", () -> "400-800-1234".equals(text(about, R.id.tvKefu)));
    }

    /** J15, J16: personal info (the area from the picker) and the homepage intro are stored (empty intro refused). */
    @Test
    public void editProfileAndIntro() {
        Host.login("1004");
        MainActivity main = meTab().get();
        // Waits until the profile has loaded, seen through the mobile on App.userInfo.
        Host.waitUntil("profile", () -> "13700000004".equals(App.userInfo.user_mobile));
        main.findViewById(R.id.ivIcon).performClick();
        UpdateUserCenterInfoAty info = Host.next(main, UpdateUserCenterInfoAty.class);
        // Typing the nickname alone, with no submit tap, must store it.
        type(info, R.id.tvUserName, "新名字");
        Host.waitUntil("nickname stored", () -> "新名字".equals(user("1004").get("user_nick_name").getAsString()));
        assertEquals("新名字", App.userInfo.user_nick_name);
        info.findViewById(R.id.tvAddress).performClick();
        // Host.pick chooses province, city and district in order, and the label joins them without
        // separators.
        for (String place : new String[]{"松原省", "白鹭市", "望江区"}) Host.pick(place);
        assertEquals("松原省白鹭市望江区", text(info, R.id.tvAddress));
        Host.waitUntil("area stored", () -> "松原省白鹭市望江区".equals(user("1004").get("user_address").getAsString()));
        UpdateUserInfoAty intro = Robolectric.buildActivity(UpdateUserInfoAty.class).setup().get();
        // An empty intro must be refused; a non-empty one must be stored in user_profile.
        type(intro, R.id.edContent, "");
        toastAfter(intro, R.id.tvCommit, "用户简介不能为空");
        type(intro, R.id.edContent, "每天一小时");
        intro.findViewById(R.id.tvCommit).performClick();
        waitToast("修改成功");
        assertEquals("每天一小时", user("1004").get("user_profile").getAsString());
    }

    /** J17, J18: my homepage lists my notes with counts; deleting one removes it. */
    @Test
    public void myHomepageAndDeleteNote() {
        Host.login("1004");
        // A one-category list from cates() is placed on App before the homepage is built.
        App.Companion.setCateList(cates());
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class).setup().get();
        // A liked count of 1 shows that the homepage data has arrived.
        Host.waitUntil("homepage", () -> "1".equals(text(page, R.id.tvMyLike)));
        RecyclerView list = page.getMFragmentList().get(0).getView().findViewById(R.id.listCate);
        Host.waitUntil("note", () -> Host.texts(list).contains("第一天打卡"));
        // Row 1 of the note list holds the note; deletion is confirmed in a popup, and post 901
        // must then be missing from the records.
        Host.item(list, 1).findViewById(R.id.imgDel).performClick();
        Host.popup().getContentView().findViewById(R.id.tvDetele).performClick();
        waitToast("删除成功");
        assertEquals(null, findPost(901));
    }

    /** J17, J19, J20: another user's page follows and unfollows; my follow list drops an unfollowed row, my fans list keeps it. */
    @Test
    public void followFromHomepageAndList() {
        Host.login("1005");
        // u_id 2001 opens another user's page, where the follow button starts in the unfollowed
        // state.
        Intent other = new Intent().putExtra("u_id", 2001);
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, other).setup().get();
        TextView follow = page.findViewById(R.id.tvUpdateUser);
        Host.waitUntil("other user", () -> "+ 关注".equals(follow.getText().toString()));
        follow.performClick();
        waitToast("关注成功");
        assertEquals("已关注", follow.getText().toString());
        // Type 1 lists the accounts this user follows, and unfollowing there removes the row.
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = fans.findViewById(R.id.listFans);
        Host.waitUntil("follows", () -> Host.texts(list).contains("张老师"));
        Host.item(list, 1).findViewById(R.id.tvFoucs).performClick();
        waitToast("取消关注成功");
        Host.waitUntil("row gone", () -> !Host.texts(list).contains("张老师"));

        // As account 2001, type 3 lists fans; unfollowing a fan keeps the row, and its button goes
        // back to the follow label.
        Host.login("2001");
        RecyclerView mine = Robolectric.buildActivity(MyFansActivity.class, new Intent().putExtra("type", 3)).setup().get().findViewById(R.id.listFans);
        Host.waitUntil("fans", () -> Host.texts(mine).contains("取消关注"));
        Host.item(mine, 1).findViewById(R.id.tvFoucs).performClick();
        waitToast("取消关注成功");
        Host.waitUntil("the fan stays", () -> Host.texts(mine).contains("+ 关注"));
    }

    /** J21: sharing a course through the share sheet reports it to the server. */
    @Test
    public void shareCourse() {
        Host.login("1001");
        KeChenDetailActivity course = Robolectric.buildActivity(KeChenDetailActivity.class, new Intent().putExtra("kechengId", 1)).setup().get();
        Host.idleFor(500);
        // The share count before sharing, or 0 when no shares array exists yet, so the check below
        // can demand exactly one more.
        int shares = db().has("shares") ? db().getAsJsonArray("shares").size() : 0;
        course.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share sheet must offer three targets, and the first one is chosen.
        assertEquals(3, sheet.getListView().getAdapter().getCount());
        shadowOf(sheet).clickOnItem(0);
        waitToast("分享成功");
        Host.waitUntil("share reported", () -> db().has("shares") && db().getAsJsonArray("shares").size() == shares + 1);
    }

    private static org.robolectric.android.controller.ActivityController<MainActivity> meTab() {
        // Builds MainActivity, taps the me tab and lets 100 ms pass before callers look up the
        // fragment; the controller is returned so tests can pause and resume the activity.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.rbMe).performClick();
        Host.idleFor(100);
        return c;
    }

    private static java.util.List<com.jallerex.jinlipin.bean.CateBean.DataBean> cates() {
        com.jallerex.jinlipin.bean.CateBean.DataBean c = new com.jallerex.jinlipin.bean.CateBean.DataBean();
        c.cate_id = 3;
        c.title = "学习打卡";
        return java.util.Collections.singletonList(c);
    }

    /**
     * Finds the me tab among the fragments now in the support manager, and fails the test if none
     * is there.
     */
    private static MeFragment me(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no me tab");
    }

    /**
     * Sets text directly, which fires the field's text watchers but sends no key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void toastAfter(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        waitToast(toast);
    }

    /**
     * Only the latest toast is compared, so if that text is already the latest toast the wait ends
     * at once, even before the click's own toast appears.
     */
    private static void waitToast(String toast) {
        Host.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Activity a) {
        // A one-element array lets the lambda keep the intent that satisfied the condition, and
        // that intent is then returned.
        Intent[] i = {null};
        Host.waitUntil("next screen", () -> (i[0] = Host.nextIntent(a)) != null);
        return i[0];
    }

    private static <T extends Activity> T build(Intent i, Class<T> c) {
        // Fails when the intent targets a different activity; otherwise launches c with that
        // intent and its extras.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static JsonObject user(String id) {
        for (com.google.gson.JsonElement e : db().getAsJsonArray("users")) {
            // Ids are compared as text, so a numeric user_id matches its decimal string; a missing
            // id fails the test.
            if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + id);
    }

    private static JsonObject findPost(int id) {
        for (com.google.gson.JsonElement e : db().getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("bbs_id").getAsInt() == id) return e.getAsJsonObject();
        }
        // Returns null instead of failing, so a test can assert that a post is gone.
        return null;
    }
}
