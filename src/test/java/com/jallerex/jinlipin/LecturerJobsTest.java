/*
 * Robolectric tests that drive the lecturer module's real activities and fragments against the
 * local API server that Host starts, then check both what the screens show and what the server's
 * JSON store holds afterwards. Each test starts from Host.reset, logs in as a seeded user id,
 * opens screens either directly through Robolectric or through Host.next after a tap, and uses
 * Host.waitUntil to pump the main looper until responses from io threads land. Private helpers
 * give shared entry points (grid7, workspace, detail), answer the gallery picker with a temp file,
 * and look up store rows by id. The toast helper taps a view and compares the latest toast, so the
 * order of checks in a test follows the order of the screen's own validations.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.item;
import static com.jallerex.jinlipin.Host.row;
import static com.jallerex.jinlipin.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallerex.jinlipin.lecturer.ui.activity.AnserQuestionActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.AskQuestionActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.BillDetailActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.IncomeDetailActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty;
import com.jallerex.jinlipin.lecturer.ui.activity.MyAnswerActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.QuestionDetailActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.SelectDomainCertActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.SettingActivity;
import com.jallerex.jinlipin.lecturer.ui.activity.StudentListAty;
import com.jallerex.jinlipin.lecturer.ui.activity.WithdrawalActivity;
import com.jallerex.jinlipin.lecturer.ui.fragment.HuodongMsgFragment;
import com.jallerex.jinlipin.lecturer.ui.fragment.IncomeDetailFragment;
import com.jallerex.jinlipin.lecturer.ui.fragment.MainFragment;
import com.jallerex.jinlipin.lecturer.ui.fragment.MyAnswerFragment;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

/** J88–J100: the lecturer module, through App and the real activities against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LecturerJobsTest {
    /**
     * Runs before every test so that each one starts from the seeded store, with no open
     * activities, no logged-in user and no route debounce left over from the test before.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** J88: me › 讲师认证, three steps; each check of step 1, the domain picker and step 2 on the way; a code the server never sent is refused; the four images are stored. */
    @Test
    public void certificationGoesThroughItsStepsAndChecks() throws Exception {
        // Logging in as 1001 before grid7 makes the me tab load that user's profile, whose phone
        // step 1 fills in by itself, as checked below.
        Host.login("1001");
        // grid7 taps the grid entry, which for this user starts certification; Host.next builds
        // that screen from the recorded intent and fails if a different activity was started.
        LecturerCertificationAty cert = Host.next(grid7(), LecturerCertificationAty.class);
        // Fragment 0 is step 1; all the checks below tap its Next button with one more field
        // filled each time.
        View one = cert.getFragmentList().get(0).requireView();
        // The expected toasts follow the order in which step 1 validates: avatar, name, code,
        // domain, then whether a code was sent and whether it matches.
        toast(one, R.id.tvNext, "请上传用户头像");
        // pick answers the avatar picker with a temp image, which clears the first check.
        pick(one, R.id.ivSettingIcon);
        toast(one, R.id.tvNext, "请输入真实姓名");
        ((EditText) one.findViewById(R.id.edName)).setText("王讲师");
        ((android.widget.RadioGroup) one.findViewById(R.id.checkMale).getParent()).getChildAt(1).performClick(); // 女
        assertEquals("13800000001", ((TextView) one.findViewById(R.id.edPhone)).getText().toString());
        toast(one, R.id.tvNext, "请输入手机验证码");
        ((EditText) one.findViewById(R.id.edCode)).setText("1");
        toast(one, R.id.tvNext, "请选择证书领域");

        // The field is private, so it is cleared by reflection, as Host.reset does; the tap
        // through grid7 just started a route, and the picker is opened the same way.
        java.lang.reflect.Field last = com.talvetra.basemodel.apublic.route.RouteManager.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L); // routes ignore a second start right after the last
        one.findViewById(R.id.tvCert).performClick();
        // peek leaves the intent queued so that Host.next can still consume it, while this copy is
        // kept as the request to answer when the picker's result is delivered below.
        Intent picker = shadowOf(cert).peekNextStartedActivity();
        SelectDomainCertActivity select = Host.next(cert, SelectDomainCertActivity.class);
        // The picker is used only after both domain groups have come back from the server.
        Host.waitUntil("domains", () -> select.getMDatas().size() == 2);
        toast(select.getWindow().getDecorView(), R.id.tvFinish, "请选择您擅长的领域");
        // Row 0 of the outer list is the first domain group; its own inner list holds that group's
        // chips.
        RecyclerView chips = item(select.findViewById(R.id.listCertificate), 0).findViewById(R.id.listCert);
        // Four chips from group 0 and one from group 1 make five choices, one over the limit, so
        // Finish shows the limit toast.
        for (int i = 0; i < 4; i++) item(chips, i).findViewById(R.id.tvName).performClick();
        item(item(select.findViewById(R.id.listCertificate), 1).findViewById(R.id.listCert), 0).findViewById(R.id.tvName).performClick();
        toast(select.getWindow().getDecorView(), R.id.tvFinish, "讲师最多只能申请4个擅长领域");
        // Tapping chips 3 and 2 again unselects them, leaving three choices (two from group 0, one
        // from group 1), which are the three names expected in the field below.
        item(chips, 3).findViewById(R.id.tvName).performClick();
        item(chips, 2).findViewById(R.id.tvName).performClick();
        select.findViewById(R.id.tvFinish).performClick();
        // The picker's result code and intent are handed to the certification screen through
        // receiveResult, matched to the request by the peeked intent.
        shadowOf(cert).receiveResult(picker, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("建筑工程管理与实务,工程经济,初级会计实务", ((TextView) one.findViewById(R.id.tvCert)).getText().toString());

        // With a domain chosen, Next now reaches the code checks: first that a code was sent at
        // all, then that the typed one matches.
        toast(one, R.id.tvNext, "请发送验证码");
        one.findViewById(R.id.tvSend).performClick();
        // getSCode holds the code the server returned for the send; it stays empty until that
        // response reaches the main thread.
        Host.waitUntil("the code", () -> !cert.getSCode().isEmpty());
        toast(one, R.id.tvNext, "请输入正确的验证码");
        ((EditText) one.findViewById(R.id.edCode)).setText(cert.getSCode());
        one.findViewById(R.id.tvNext).performClick();
        // Lets the delayed post that swaps fragment 0 for fragment 1 run before step 2 is read.
        Host.idleFor(10);
        View two = cert.getFragmentList().get(1).requireView();
        assertTrue(cert.getFragmentList().get(0).isHidden() && !cert.getFragmentList().get(1).isHidden());
        // Step 2 checks the ID front first; the three picks fill both ID images and the
        // certificate.
        toast(two, R.id.tvNext, "请上传身份证正面");
        pick(two, R.id.addCardFront);
        pick(two, R.id.addCardSide);
        pick(two, R.id.ivAddCert);
        // The forged code always differs from the sent one: if the server sent 000000 the forgery
        // is 111111, otherwise it is 000000.
        String sent = cert.getSCode(), forged = "000000".equals(sent) ? "111111" : "000000";
        // Setting both sCode and code to the forgery makes them agree with each other, so the
        // refusal awaited next comes from the server, which never sent that code.
        cert.setSCode(forged);
        cert.setCode(forged);
        two.findViewById(R.id.tvNext).performClick();
        Host.waitUntil("the refusal", () -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        // Putting the real code back lets the same submission go through.
        cert.setSCode(sent);
        cert.setCode(sent);
        two.findViewById(R.id.tvNext).performClick();
        Host.waitUntil("step 3", () -> !cert.getFragmentList().get(2).isHidden());
        // The accepted submission sets user_is_renzheng to 1 on user 1001 in the store.
        assertEquals(1, user("1001").get("user_is_renzheng").getAsInt());
        // Each of the four image fields of the newest application must be an address under
        // api.host whose file the server actually holds.
        for (String f : new String[]{"teacher_portrait", "teacher_idcard_zhengmian", "teacher_idcard_fanmian", "teacher_certificate"}) {
            assertTrue(served(Host.last("teacher_applications").get(f).getAsString()));
        }
        // Next on step 3 closes the certification screen.
        cert.getFragmentList().get(2).requireView().findViewById(R.id.tvNext).performClick();
        assertTrue(cert.isFinishing());
        // The second radio button chosen on step 1 reaches the stored application as teacher_sex.
        assertEquals("女", row("teacher_applications", "user_id", "1001").get("teacher_sex").getAsString());
    }

    /** J89: me › 讲师首页 opens the dashboard; a frozen lecturer is refused, and the freeze closes all screens but the main window. */
    @Test
    public void workspaceShowsTheDashboardAndRefusesAFrozenLecturer() {
        // User 2001 is the seeded lecturer that the remaining tests use.
        Host.login("2001");
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = Host.next(grid7(), com.jallerex.jinlipin.lecturer.ui.activity.MainActivity.class);
        // The dashboard counts as loaded once the lecturer's name from the server is shown.
        Host.waitUntil("the dashboard", () -> "张老师".equals(text(work, R.id.tvName)));
        assertEquals(String.valueOf(user("2001").get("user_bojindou").getAsInt()), text(work, R.id.tvDouzi));
        // tvChange leaves the workspace by finishing it.
        work.findViewById(R.id.tvChange).performClick();
        assertTrue(work.isFinishing());
        // The freeze is set straight in the store; the finally block puts it back even when an
        // assertion fails.
        user("2001").addProperty("is_laoshi_dongjie", 1);
        try {
            // For a frozen lecturer the grid tap shows the refusal toast instead of opening the
            // workspace.
            MainActivity student = grid7();
            Host.waitUntil("the refusal", () -> "老师端已被冻结,请联系平台".equals(ShadowToast.getTextOfLatestToast()));
            // Building the workspace directly skips the grid's check; the workspace itself then
            // finishes once it learns of the freeze, while the student main window stays open.
            com.jallerex.jinlipin.lecturer.ui.activity.MainActivity frozen = Robolectric.buildActivity(com.jallerex.jinlipin.lecturer.ui.activity.MainActivity.class).setup().get();
            Host.waitUntil("the freeze", frozen::isFinishing);
            assertFalse(student.isFinishing());
        } finally {
            user("2001").addProperty("is_laoshi_dongjie", 0);
        }
    }

    /** J90, J91: grab from the pool (it leaves the pool), answer with nine images, stored and in the detail; the empty answer and a tenth image are refused. */
    @Test
    public void grabbingAndAnsweringAQuestion() throws Exception {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        ((android.widget.RadioButton) work.findViewById(R.id.rbHome)).setChecked(true);
        MainFragment pool = (MainFragment) work.getFragmentList().get(0);
        Host.waitUntil("the pool", () -> indexOf(pool.getMDatas(), 151) >= 0);
        // The adapter position is the list index plus one, since position 0 is the refresh row: if
        // question 151 is at index 2, position 3 is tapped.
        item(pool.requireView().findViewById(R.id.listQuestion), indexOf(pool.getMDatas(), 151) + 1).performClick();
        // The tap first asks the server for the question's status, so the detail screen starts
        // only when that answer arrives.
        Host.waitUntil("the status", () -> shadowOf(work).peekNextStartedActivity() != null);
        QuestionDetailActivity detail = Host.next(work, QuestionDetailActivity.class);
        Host.waitUntil("the detail", () -> detail.getData() != null);
        detail.findViewById(R.id.tvAnser).performClick();
        Host.waitUntil("the grab", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The grab assigns lecturer 2001 to the question in the store before the answer screen
        // opens.
        assertEquals("2001", question(151).get("teacher_user_id").getAsString());
        AnserQuestionActivity answer = Host.next(detail, AnserQuestionActivity.class);
        // Either prefix is accepted because the first tick of the countdown may already have
        // passed by the time of the check.
        Host.waitUntil("the countdown", () -> text(answer, R.id.tvTime).startsWith("剩余时间 ：29′") || text(answer, R.id.tvTime).startsWith("剩余时间 ：30′"));
        // Calling onResume by hand makes the pool reload, and the grabbed question must then be
        // missing from it.
        pool.onResume();
        Host.waitUntil("the pool without it", () -> indexOf(pool.getMDatas(), 151) < 0);

        toast(answer.getWindow().getDecorView(), R.id.tvRelease, "请您对该学员的疑问进行详细解答");
        // Nine paths are added straight to the image list and the grid redrawn, so position 9 is
        // the tile after the nine images, whose tap gives the limit toast.
        for (int i = 0; i < 9; i++) answer.getMImgList().add(image().getPath());
        RecyclerView imgs = answer.findViewById(R.id.imgList);
        imgs.getAdapter().notifyDataSetChanged();
        toast(item(imgs, 9), R.id.ivImg, "最多添加9张图片");
        // The bean count is read before the answer so the reward can be checked as an exact
        // difference.
        int beans = user("2001").get("user_bojindou").getAsInt();
        ((EditText) answer.findViewById(R.id.edContent)).setText("从起点到终点总时差最小的线路。");
        answer.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("the answer", answer::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, question(151).get("is_status").getAsInt());
        // The answer credits exactly 15 beans: with 40 before, 55 after.
        assertEquals(beans + 15, user("2001").get("user_bojindou").getAsInt());
        // Reopening the detail reads the first answer's images back as one comma-joined string of
        // addresses.
        String[] shown = detail(151).getData().huida_list.get(0).imgs.split(",");
        assertEquals(9, shown.length);
        for (String img : shown) assertTrue(served(img));
    }

    /** J92: giving up a grabbed question returns it to the pool, with the first reason. */
    @Test
    public void givingUpReturnsTheQuestionToThePool() {
        Host.login("2001");
        // The question is grabbed straight from its detail screen, without going through the pool.
        QuestionDetailActivity detail = detail(152);
        detail.findViewById(R.id.tvAnser).performClick();
        Host.waitUntil("the grab", () -> shadowOf(detail).peekNextStartedActivity() != null);
        AnserQuestionActivity answer = Host.next(detail, AnserQuestionActivity.class);
        answer.findViewById(R.id.tvFangqi).performClick();
        Host.waitUntil("the reasons", () -> Host.popup() != null && Host.popup().isShowing());
        assertEquals("请选择弃答理由", ((TextView) Host.popup().getContentView().findViewById(R.id.tvTitle)).getText().toString());
        // Confirming without choosing keeps the first reason, which the store records in liyou.
        Host.popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        Host.waitUntil("giving up", answer::isFinishing);
        JsonObject q = question(152);
        // The question is back in the pool: is_qiangda is 0 again.
        assertEquals(0, q.get("is_qiangda").getAsInt());
        assertEquals("不在我擅长的领域", q.get("liyou").getAsString());
    }

    /** J93: rejecting a question (the student sees status 4) and a follow-up (it is taken back). */
    @Test
    public void rejectingAQuestionAndAFollowUp() {
        Host.login("2001");
        // The same reject flow runs for 153, a question, and 156, a follow-up; the store is
        // checked for both afterwards.
        for (int id : new int[]{153, 156}) {
            QuestionDetailActivity detail = detail(id);
            detail.findViewById(R.id.tvCounter).performClick();
            Host.waitUntil("the reasons", () -> Host.popup() != null && Host.popup().isShowing());
            // The reason at adapter position 1 is chosen, so its text, not the first one, is
            // stored for 153.
            View row = item(Host.popup().getContentView().findViewById(R.id.listConter), 1);
            row.performClick();
            Host.popup().getContentView().findViewById(R.id.tvConfirm).performClick();
            Host.waitUntil("the rejection", detail::isFinishing);
            assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(4, question(153).get("is_status").getAsInt());
        assertEquals("与考试无关的问题", question(153).get("liyou").getAsString());
        // Rejecting the follow-up takes it back, leaving one entry in 156's huida_list.
        assertEquals(1, question(156).getAsJsonArray("huida_list").size());
    }

    /** J94: replying to a follow-up; empty text and an answer right after an answer are refused. */
    @Test
    public void replyingToAFollowUp() {
        Host.login("2001");
        QuestionDetailActivity detail = detail(154);
        // Question 154 has a follow-up waiting, so the button offers to continue and opens
        // AskQuestionActivity instead of the answer screen.
        assertEquals("继续回答", text(detail, R.id.tvAnser));
        detail.findViewById(R.id.tvAnser).performClick();
        AskQuestionActivity ask = Host.next(detail, AskQuestionActivity.class);
        toast(ask.getWindow().getDecorView(), R.id.tvCommitAsk, "请您对该学员的疑问进行详细解答");
        ((EditText) ask.findViewById(R.id.edContent)).setText("写清施工顺序和流水段划分。");
        ask.findViewById(R.id.tvCommitAsk).performClick();
        Host.waitUntil("the reply", ask::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // After the reply the last entry is an answer, so a freshly loaded detail refuses another
        // one until the student asks again.
        QuestionDetailActivity again = detail(154);
        toast(again.getWindow().getDecorView(), R.id.tvAnser, "不可连续回答，请等待新的追问");
    }

    /** J95: my answers by state, with the waiting-for-rating dot. */
    @Test
    public void myAnswersByState() {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        ((android.widget.RadioButton) work.findViewById(R.id.rbHome)).setChecked(true);
        work.getFragmentList().get(0).requireView().findViewById(R.id.tvAnwser).performClick();
        MyAnswerActivity mine = Host.next(work, MyAnswerActivity.class);
        ((com.androidkun.xtablayout.XTabLayout) mine.findViewById(R.id.tabstrip)).getTabAt(1).select();
        MyAnswerFragment rated = (MyAnswerFragment) mine.getMFragmentList().get(1);
        Host.waitUntil("the answered list", () -> indexOf(rated.getMDatas(), 154) >= 0);
        // The red dot sits in tab 1's custom view and shows while that tab has answers waiting for
        // a rating.
        View dot = ((com.androidkun.xtablayout.XTabLayout) mine.findViewById(R.id.tabstrip)).getTabAt(1).getCustomView().findViewById(R.id.msgRed);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    /** J96: the reply price from the bean window and the switch to offline reach the store; the workspace and settings show them. */
    @Test
    public void settingsSaveThePriceAndTheOnlineState() {
        // rbMe shows fragment 2, which stores the teacher profile under the keys read below; the
        // wait makes sure it is stored before settings opens.
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        ((android.widget.RadioButton) work.findViewById(R.id.rbMe)).setChecked(true);
        Host.waitUntil("the stored profile", () -> com.talvetra.basemodel.apublic.util.SPUtils.INSTANCE.getBean(work, "tearcher", "userinfo") != null);
        work.getFragmentList().get(2).requireView().findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = Host.next(work, SettingActivity.class);
        assertEquals("消耗5个黄金豆", text(settings, R.id.tvDouzi));
        settings.findViewById(R.id.tvDouzi).performClick();
        // item3 of the bean window is the choice that sets the price to 15 in the store.
        Host.popup().getContentView().findViewById(R.id.item3).performClick();
        Host.waitUntil("the price", () -> teacher().get("teacher_reply_price").getAsInt() == 15);
        settings.findViewById(R.id.cbUse).performClick();
        Host.waitUntil("offline", () -> teacher().get("is_off_line").getAsInt() == 1);
        // category_ids must come through the price and online edits unchanged.
        assertEquals("111,112", teacher().get("category_ids").getAsString());
        // onResume reloads the profile from the server and stores it again, so a settings screen
        // opened after that shows 15 and the switch off.
        work.getFragmentList().get(2).onResume();
        Host.waitUntil("the new profile", () -> ((com.jallerex.jinlipin.lecturer.ui.api.bean.TeacherUserBean.DataBean) com.talvetra.basemodel.apublic.util.SPUtils.INSTANCE.getBean(work, "tearcher", "userinfo")).teacher_reply_price == 15);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("消耗15个黄金豆", text(again, R.id.tvDouzi));
        assertFalse(((com.talvetra.basemodel.apublic.widget.SwitchButton) again.findViewById(R.id.cbUse)).isChecked());
    }

    /** J97: platinum-bean income with its totals, a row's detail, and the month picker that offers past months only. */
    @Test
    public void incomeDetailsByMonth() {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        work.findViewById(R.id.tvIncome).performClick();
        IncomeDetailActivity income = Host.next(work, IncomeDetailActivity.class);
        ((androidx.viewpager.widget.ViewPager) income.findViewById(R.id.viewPager)).setCurrentItem(1);
        IncomeDetailFragment beans = (IncomeDetailFragment) income.getMFragmentList().get(1);
        Host.waitUntil("the bean list", () -> beans.getMJindoudatas().size() > 0);
        assertTrue(text(income, R.id.tvIncome).startsWith("收入：￥"));
        // The fragment's view is itself the list; position 1 is the row for index 0, because
        // position 0 is the refresh row, which is why the bill is compared with entry 0.
        item((RecyclerView) beans.requireView(), 1).performClick();
        BillDetailActivity bill = Host.next(income, BillDetailActivity.class);
        Host.waitUntil("the detail", () -> text(bill, R.id.tvName).equals(beans.getMJindoudatas().get(0).title));

        income.findViewById(R.id.tvSelectTime).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The month wheel must offer exactly the months up to now: with Calendar.MONTH at 2, it
        // holds three months.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, countMonths(picker.getWindow().getDecorView()));
        clickText(picker.getWindow().getDecorView(), "确定");
        // The format gives the four-digit year, a dash and the two-digit month, the form that
        // log_time starts with.
        String month = String.format("%tY-%<tm", Calendar.getInstance());
        assertEquals(month, text(income, R.id.tvSelectTime));
        // After confirming, the list reloads and every row must fall in the chosen month.
        Host.waitUntil("the month", () -> beans.getMJindoudatas().stream().allMatch(d -> d.log_time.startsWith(month)));
    }

    /** J98: the students whose questions the lecturer answered. */
    @Test
    public void myStudents() {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        work.findViewById(R.id.itemStudent).performClick();
        StudentListAty students = Host.next(work, StudentListAty.class);
        // The list fills from the server with the students whose questions lecturer 2001 answered.
        Host.waitUntil("the students", () -> students.getMdatas().size() > 0);
        assertEquals("学员小王", students.getMdatas().get(0).user_nick_name);
    }

    /** J99: messages by type with the tab dots; a message's link opens the web view; a page lost to the network is asked again. */
    @Test
    public void messagesOpenTheirLink() throws Exception {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        ((android.widget.RadioButton) work.findViewById(R.id.rbMsg)).setChecked(true);
        // Gives the message tab's delayed setup time to create its child fragments.
        Host.idleFor(100);
        // MsgFragment's first child fragment holds the activity messages.
        HuodongMsgFragment news = (HuodongMsgFragment) ((com.jallerex.jinlipin.lecturer.ui.fragment.MsgFragment) work.getFragmentList().get(1)).getMFragmentList().get(0);
        Host.waitUntil("the messages", () -> news.getMdatas().size() > 0);
        assertEquals("讲师答题激励活动", news.getMdatas().get(0).message_title);
        item(news.requireView().findViewById(R.id.listMsg), 1).findViewById(R.id.tvDetail).performClick();
        // nextIntent also checks intents started through the application, since the link may open
        // the web view from either.
        Intent web = Host.nextIntent(work);
        assertEquals("http://127.0.0.1/activity/teacher", web.getStringExtra("url"));
        // The next page is asked for with the server down; the page number must stay at 1 so that
        // the same page is asked for again.
        Host.offline(news::onLoadMore);
        assertEquals("a failed next page is asked again", 1, news.getMPage());
    }

    /** J100: withdrawing platinum beans lowers them; no card, an empty number and more than owned are refused. */
    @Test
    public void withdrawingPlatinumBeans() {
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = workspace();
        // The balance is read first, both for the text shown and for the exact drop after
        // withdrawing.
        int beans = user("2001").get("user_bojindou").getAsInt();
        work.findViewById(R.id.tvJindouTixian).performClick();
        WithdrawalActivity w = Host.next(work, WithdrawalActivity.class);
        assertEquals("当前铂金豆余额 " + beans + " 个，1个铂金豆等于1元人民币", text(w, R.id.tvYue));
        toast(w.getWindow().getDecorView(), R.id.tvNext, "请选择银行卡");
        w.findViewById(R.id.itemSelectCard).performClick();
        // A card pick is answered by hand with result code 100 and the extras the withdrawal
        // screen reads.
        Intent card = new Intent().putExtra("cardId", 1601).putExtra("cardName", "中国银行").putExtra("cardNum", "1234").putExtra("cardtype", "储蓄卡");
        shadowOf(w).receiveResult(Host.nextIntent(w), 100, card);
        toast(w.getWindow().getDecorView(), R.id.tvNext, "请填写铂金豆数量");
        ((EditText) w.findViewById(R.id.tvInputYue)).setText(String.valueOf(beans + 1));
        toast(w.getWindow().getDecorView(), R.id.tvNext, "铂金豆数量不足");
        ((EditText) w.findViewById(R.id.tvInputYue)).setText("20");
        w.findViewById(R.id.tvNext).performClick();
        Host.waitUntil("the withdrawal", w::isFinishing);
        assertEquals("提现成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(beans - 20, user("2001").get("user_bojindou").getAsInt());
    }

    /** The student app's me tab with the user loaded, after a tap on grid item 7. */
    private static MainActivity grid7() {
        App.userInfo = new com.jallerex.jinlipin.bean.UserBean.DataBean(); // the tap waits for the fresh profile
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioButton) main.findViewById(R.id.rbMe)).setChecked(true);
        // The profile comes from the server; until then user_id is null.
        Host.waitUntil("the user", () -> App.userInfo.user_id != null);
        // What position 7 starts depends on the logged-in user: certification for 1001, the
        // workspace for 2001.
        item(main.findViewById(R.id.listPermission), 7).performClick();
        return main;
    }

    /**
     * Logs in as 2001 and opens the workspace directly, returning only once the dashboard has
     * loaded.
     */
    private static com.jallerex.jinlipin.lecturer.ui.activity.MainActivity workspace() {
        Host.login("2001");
        com.jallerex.jinlipin.lecturer.ui.activity.MainActivity work = Robolectric.buildActivity(com.jallerex.jinlipin.lecturer.ui.activity.MainActivity.class).setup().get();
        Host.waitUntil("the dashboard", () -> "张老师".equals(text(work, R.id.tvName)));
        return work;
    }

    /**
     * Opens the detail for one question id through the tiwenId extra and waits until its data has
     * come back.
     */
    private static QuestionDetailActivity detail(int id) {
        QuestionDetailActivity d = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("tiwenId", id)).setup().get();
        Host.waitUntil("the detail", () -> d.getData() != null);
        return d;
    }

    /**
     * Works only for checks that show their toast during the click itself; checks that wait on the
     * server need Host.waitUntil instead.
     */
    private static void toast(View root, int id, String expected) {
        root.findViewById(id).performClick();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a view that opens PictureSelector, then answers as the gallery would with one image. */
    private static void pick(View root, int id) throws Exception {
        // The field is private and static, so it is cleared by reflection before every pick.
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L); // the selector ignores an open within 800 ms of the last
        root.findViewById(id).performClick();
        // Consumes the gallery's intent so that a later Host.next or nextIntent does not find it
        // first.
        Host.nextIntent((Activity) root.getContext()); // the gallery's screen
        LocalMedia m = new LocalMedia();
        m.setPath(image().getPath());
        m.setAndroidQToPath(m.getPath());
        // The result goes to the selector's static listener, as it would when the gallery returns.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
    }

    /**
     * A new temp file with a .png name on each call, so the paths of several picks never clash.
     */
    private static File image() throws java.io.IOException {
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return f;
    }

    /**
     * Returns the list index of the question with this id, or -1 when it is absent.
     */
    private static int indexOf(java.util.List<com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean.DataBean> rows, int id) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).tiwen_id == id) return i;
        return -1;
    }

    /**
     * Finds the month wheel as the one whose first item is 1 or 01 and returns its item count, or
     * -1 when no view under v matches.
     */
    private static int countMonths(View v) {
        if (v instanceof com.bigkoo.pickerview.lib.WheelView && ((com.bigkoo.pickerview.lib.WheelView) v).getAdapter().getItem(0).toString().matches("0?1")) {
            return ((com.bigkoo.pickerview.lib.WheelView) v).getItemsCount();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                int n = countMonths(((android.view.ViewGroup) v).getChildAt(i));
                if (n >= 0) return n;
            }
        }
        return -1;
    }

    /**
     * Clicks the first view under v whose whole text equals the given one, searching depth first,
     * and returns false when none does.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether the stand-in serves a file at this address. */
    private static boolean served(String url) {
        // True only when the address begins with api.host and the rest of it is a key of the
        // server's file map.
        return url.startsWith(System.getProperty("api.host")) && Host.server.files.containsKey(url.substring(System.getProperty("api.host").length()));
    }

    /**
     * Store lookups by id; each returns null when the store has no matching row.
     */
    private static JsonObject user(String id) {
        return row("users", "user_id", id);
    }

    /**
     * The teacher row of lecturer 2001.
     */
    private static JsonObject teacher() {
        return row("teachers", "teacher_user_id", "2001");
    }

    /**
     * Question ids are kept as strings in the store, so the id is converted before the lookup.
     */
    private static JsonObject question(int id) {
        return row("questions", "tiwen_id", String.valueOf(id));
    }
}
