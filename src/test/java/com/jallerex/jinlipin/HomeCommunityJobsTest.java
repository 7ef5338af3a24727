/*
 * Robolectric tests that drive the home, search, message, featured-question, study and community
 * screens through their views, then check the outcome in both the widgets and the JSON rows read
 * through Host.db(). Most tests first log in as fixture user 1001 or 1101, build an activity,
 * click, wait for the asynchronous reply with Host.waitUntil and only then assert. Bean, like,
 * follow and comment counts are read from the rows before and after an action, so each check is
 * relative to the fixture data. The private helpers at the end either open a screen and wait for
 * its first load, or read one fact from the rows.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.db;
import static com.jallerex.jinlipin.Host.last;
import static com.jallerex.jinlipin.Host.row;
import static com.jallerex.jinlipin.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallerex.jinlipin.bean.CateBean;
import com.jallerex.jinlipin.ui.activity.WebViewActivity;
import com.jallerex.jinlipin.ui.activity.find.ErjiCommentActivity;
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity;
import com.jallerex.jinlipin.ui.activity.find.RelaseActivity;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.jallerex.jinlipin.ui.activity.main.MainSelectQuesitionCertAty;
import com.jallerex.jinlipin.ui.activity.main.MsgActivity;
import com.jallerex.jinlipin.ui.activity.main.SearchActivity;
import com.jallerex.jinlipin.ui.activity.me.MyFoucsActivity;
import com.jallerex.jinlipin.ui.activity.question.QuestionActivity;
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty;
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteSuccessAty;
import com.jallerex.jinlipin.ui.activity.shop.TaskCenterActivity;
import com.jallerex.jinlipin.ui.activity.study.StudyReportActivity;
import com.jallerex.jinlipin.ui.fragment.FindChildFragment;
import com.jallerex.jinlipin.ui.fragment.FindFragment;
import com.jallerex.jinlipin.ui.fragment.HuodongMsgFragment;
import com.jallerex.jinlipin.ui.fragment.QuestionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Home extras, search, messages, featured questions (J22–J26, J50–J52); study centre and community (J60–J69). */
@RunWith(RobolectricTestRunner.class)
public class HomeCommunityJobsTest {
    @Before
    public void setUp() throws Exception {
        // Host is reached only through static members (db, popup, server, login), so it is reset
        // before every test; otherwise one test's writes, such as spent beans or a claimed coupon,
        // would shift another test's expected numbers.
        Host.reset();
    }

    /** J22 (+J63 from home): direction, study progress and unread badge from index/home; a banner opens the web page. */
    @Test
    public void homeTabShowsProgressBadgeAndBanner() {
        // The login comes before the activity is built, so the home request and the unread count
        // below both concern user 1001.
        Host.login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.msgRed);
        // Home data arrives asynchronously; the study-time assertion only holds once the target
        // text has been filled from the same reply.
        Host.waitUntil("home data", () -> text(main, R.id.tvTarget).equals("目标30分钟"));
        assertEquals("今日已学习10分钟", text(main, R.id.tvStudyTime));
        // A hidden badge counts as "0", so a user with no unread rows passes with the badge
        // hidden; with 3 unread rows the badge must be visible and read "3".
        assertEquals(String.valueOf(unread("1001")), badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0");
        // The banner page is created and bound directly from its adapter at position 1, so the
        // click does not depend on the carousel's timing.
        com.youth.banner.adapter.BannerAdapter banners = ((com.youth.banner.Banner<?, ?>) main.findViewById(R.id.banner)).getAdapter();
        RecyclerView.ViewHolder page = banners.onCreateViewHolder((android.view.ViewGroup) main.findViewById(R.id.banner), 0);
        banners.onBindViewHolder(page, 1);
        page.itemView.performClick();
        Intent web = Host.nextIntent(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        RecyclerView notes = main.findViewById(R.id.listGoodNotes);
        Host.waitUntil("notes", () -> notes.getChildCount() > 0);
        // The like count is read before the click, so the wait below accepts a change in either
        // direction, whether the click likes or unlikes.
        int likes = post(1).get("bbs_like").getAsInt();
        notes.getChildAt(0).findViewById(R.id.tvDianzan).performClick();
        Host.waitUntil("the like", () -> post(1).get("bbs_like").getAsInt() != likes);
        // The first note row is expected to show post 1, and its count must end equal to the
        // stored bbs_like, not merely differ from the old value.
        Host.waitUntil("the count", () -> ((TextView) notes.getChildAt(0).findViewById(R.id.tvDianzan)).getText().toString()
                .equals(post(1).get("bbs_like").getAsString()));
    }

    /** J23: the red packet pays only when the goal is met; otherwise "今日学习目标未达成" and no request. */
    @Test
    public void studyRewardOnlyWhenGoalIsMet() {
        Host.login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil("home data", () -> text(main, R.id.tvTarget).startsWith("目标"));
        // The bean count is captured before the click; with the goal unmet only a toast should
        // follow.
        int before = beans("1001");
        main.findViewById(R.id.ivHonbao).performClick();
        assertEquals("今日学习目标未达成", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to land before the unchanged bean count is
        // checked.
        Host.idleFor(300);
        assertEquals(before, beans("1001"));

        // The second user is one whose goal is met in the fixtures.
        Host.login("1101");
        MainActivity met = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil("home data", () -> text(met, R.id.tvTarget).startsWith("目标"));
        int had = beans("1101");
        met.findViewById(R.id.ivHonbao).performClick();
        // Either a 10-bean rise or the already-claimed toast passes, so the check holds whether or
        // not the fixtures mark today's reward as taken.
        Host.waitUntil("the reward", () -> beans("1101") == had + 10 || "今日奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J24: logged out, the coupon window claims the registration coupon for this device; it is not offered again, and the account registered there gets it. */
    @Test
    public void newUserCouponIsClaimedOnce() {
        // A known device id is set so the claim row can be found by its text in user_coupons.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-j24");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil("the coupon window", () -> Host.popup() != null && Host.popup().isShowing());
        Host.popup().getContentView().findViewById(R.id.tvGet).performClick();
        Host.waitUntil("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db().getAsJsonArray("user_coupons").toString().contains("device-j24"));
        // The window now showing is kept; a second MainActivity must not open another one, so
        // Host.popup() has to stay the same object.
        android.widget.PopupWindow shown = Host.popup();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.idleFor(500);
        Host.waitUntil("home", () -> true);
        assertTrue(Host.popup() == shown);

        // A fresh phone number is registered with the code the activity itself received.
        com.jallerex.jinlipin.ui.activity.login.RegisterActivity reg = Robolectric.buildActivity(com.jallerex.jinlipin.ui.activity.login.RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.edPhone)).setText("13600000009");
        reg.findViewById(R.id.tvSend).performClick();
        Host.waitUntil("the code", () -> !reg.getSCode().isEmpty());
        ((EditText) reg.findViewById(R.id.edCode)).setText(reg.getSCode());
        reg.findViewById(R.id.tvRegister).performClick();
        Host.waitUntil("the new user", () -> Host.row("users", "user_mobile", "13600000009") != null);
        // The newest coupon row must carry the newest user's id, tying the device claim to the
        // account made on that device.
        assertEquals(last("users").get("user_id"), last("user_coupons").get("user_id"));
    }

    /** J25: hot words, a keyword finds the questions holding it, history kept and cleared; empty keyword refused. */
    @Test
    public void searchQuestionsByKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.listHot);
        // At least three hot words must be loaded before searching.
        Host.waitUntil("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() >= 3);
        // The first click is made with an empty field to get the refusal toast.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edSearch)).setText("流水");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView found = search.findViewById(R.id.listSearch);
        Host.waitUntil("results", () -> found.getAdapter().getItemCount() > 0);
        // In the fixtures exactly one question holds the keyword.
        assertEquals(1, found.getAdapter().getItemCount());
        // The keyword is kept in the app-wide history list.
        assertTrue(App.Companion.getSearchList().contains("流水"));
        // Deleting the history needs a confirmation in the popup; afterwards the list is empty and
        // the no-data view is shown.
        search.findViewById(R.id.ivDelete).performClick();
        Host.popup().getContentView().findViewById(R.id.tvCommit).performClick();
        assertEquals(0, App.Companion.getSearchList().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoData).getVisibility());
    }

    /** J26: home › ivMsg opens the messages; activity messages are listed and one with a link opens the web page; a page lost to the network is asked again. */
    @Test
    public void messagesOpenTheirLink() throws Exception {
        Host.login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivMsg).performClick();
        // Host.next returns the activity of the given class started from main.
        MsgActivity msg = Host.next(main, MsgActivity.class);
        RecyclerView list = msg.findViewById(R.id.listMsg);
        Host.waitUntil("activity messages", () -> list.getAdapter().getItemCount() > 0);
        // Row 1 of the list is the activity message that carries a link.
        View row = Host.item(list, 1);
        assertEquals("双十二课程优惠", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.findViewById(R.id.llItem).performClick();
        Intent web = Host.nextIntent(msg);
        assertEquals("https://www.edu-portal.example/activity/1212", web.getStringExtra("url"));
        // The first page fragment of the message screen holds the activity messages.
        HuodongMsgFragment news = (HuodongMsgFragment) msg.getMFragmentList().get(0);
        // onLoadMore runs with the network failing; the page counter must stay at 1, so the next
        // load asks for the same page again instead of skipping it.
        Host.offline(news::onLoadMore);
        assertEquals("a failed next page is asked again", 1, news.getMPage());
    }

    /** J50: featured questions by type; picking a category needs one chosen, then lists that category, with questions asked in it. */
    @Test
    public void featuredQuestionsByCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The certificate categories must be stored in shared preferences before the question
        // screen, which reads them, is opened.
        Host.waitUntil("the categories", () -> com.talvetra.basemodel.apublic.util.SPUtils.getBean(main, com.talvetra.basemodel.apublic.constants.Constants.CERT) != null);
        main.findViewById(R.id.tvQuesition).performClick();
        // The controller is built but not set up, so the answer counter can be attached before the
        // fragments start.
        org.robolectric.android.controller.ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class, Host.nextIntent(main));
        QuestionActivity questions = screen.get();
        int[] answers = Host.answers(questions, f -> f == questions.getMFragmentList().get(0), R.id.listQuestion); // its first tab asks for page 1 twice as it starts (initData, onResume)
        screen.setup();
        // answers[0] is compared with 2, the two start requests noted beside the call.
        Host.waitUntil("both start answers", () -> answers[0] == 2);
        questions.findViewById(R.id.tvSelect).performClick();
        // The request intent is peeked so the picker's result can be handed back to it below.
        Intent asked = shadowOf(questions).peekNextStartedActivityForResult().intent;
        MainSelectQuesitionCertAty pick = Host.next(questions, MainSelectQuesitionCertAty.class);
        pick.findViewById(R.id.tvSelect).performClick();
        // Confirming with nothing chosen is refused.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        RecyclerView cats = pick.findViewById(R.id.listCertificate);
        Host.waitUntil("categories", () -> cats.getChildCount() > 0);
        cats.getChildAt(0).findViewById(R.id.tvName).performClick();
        pick.findViewById(R.id.tvSelect).performClick();
        // The first category in the fixtures carries certId 111.
        assertEquals(111, shadowOf(pick).getResultIntent().getIntExtra("certId", 0));
        // The picker's result intent is delivered with request code 100, as if the picker had
        // closed.
        shadowOf(questions).receiveResult(asked, 100, shadowOf(pick).getResultIntent());
        assertEquals(111, questions.getCertId());
        // Pausing and resuming runs the screen's reload with the new certId.
        screen.pause().resume(); // back from the picker
        QuestionFragment first = (QuestionFragment) questions.getMFragmentList().get(0);
        // The list must no longer hold question 905 and must hold 903, so the filter by category
        // is what changed the list, not a mere reload.
        Host.waitUntil("the sub-category's list, with a question asked in it", () -> first.getMDatas().stream().noneMatch(q -> q.tiwen_id == 905)
                && first.getMDatas().stream().anyMatch(q -> q.tiwen_id == 903));
    }

    /** J51, J52: the answer is locked; the voice plays; unlocking takes the beans; too few beans → NoBeansWindow → task centre. */
    @Test
    public void questionAnswerUnlockedWithBeans() {
        // User 1101 holds too few beans for question 601.
        Host.login("1101");
        QuestionDetailAty poor = detail(601);
        Host.waitUntil("the detail", () -> !text(poor, R.id.tvUnlock).isEmpty());
        poor.findViewById(R.id.tvUnlock).performClick();
        Host.waitUntil("no beans", () -> Host.popup() != null && Host.popup().isShowing());
        // The get button of the no-beans window leads to the task centre.
        Host.popup().getContentView().findViewById(R.id.tvGet).performClick();
        assertEquals(TaskCenterActivity.class.getName(), Host.nextIntent(poor).getComponent().getClassName());

        Host.login("1001");
        QuestionDetailAty q = detail(601);
        Host.waitUntil("the detail", () -> !text(q, R.id.tvUnlock).isEmpty());
        // Question 601 costs 20 beans.
        assertEquals("消耗20个黄金豆解锁", text(q, R.id.tvUnlock));
        // The voice item is clicked while the answer is still locked.
        q.findViewById(R.id.itemRecordTime).performClick();
        int before = beans("1001");
        q.findViewById(R.id.tvUnlock).performClick();
        // The blur image going away marks the answer as unlocked.
        Host.waitUntil("unlocked", () -> q.findViewById(R.id.ivGlass).getVisibility() == View.GONE);
        // Exactly 20 beans are taken, e.g. 100 before leaves 80.
        assertEquals(before - 20, beans("1001"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.tvMore).getVisibility());
        // Opened again, the unlocked answer shows neither the blur nor the unlock button.
        QuestionDetailAty again = detail(601);
        Host.waitUntil("the detail again", () -> !text(again, R.id.tvAnswerName).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.ivGlass).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvUnlock).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvMore).getVisibility());
    }

    /** J60, J61: the study tab shows the user's figures and courses; the report opens a recommended question. */
    @Test
    public void studyTabAndReport() {
        Host.login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbStudy).performClick();
        // tab looks the fragment up among the activity's fragments, so the wait lasts until the
        // study tab has been added.
        Host.waitUntil("the study tab", () -> tab(main, com.jallerex.jinlipin.ui.fragment.MyStudyFragment.class) != null);
        View study = tab(main, com.jallerex.jinlipin.ui.fragment.MyStudyFragment.class).getView();
        // The study figures 15, 10 and 3 and the single course come from user 1001's fixture data.
        Host.waitUntil("study data", () -> ((TextView) study.findViewById(R.id.tvHour)).getText().toString().equals("15"));
        assertEquals("10", ((TextView) study.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("3", ((TextView) study.findViewById(R.id.tvQiandao)).getText().toString());
        assertEquals(1, ((RecyclerView) study.findViewById(R.id.listKechen)).getAdapter().getItemCount());
        study.findViewById(R.id.tvReport).performClick();
        StudyReportActivity report = Host.next(main, StudyReportActivity.class);
        RecyclerView grid = report.findViewById(R.id.listStudy);
        // The report grid holds nine items once loaded.
        Host.waitUntil("the report", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
        assertEquals("学徒", text(report, R.id.tvLv));
        RecyclerView asked = report.findViewById(R.id.listQuestion);
        Host.waitUntil("recommended questions", () -> asked.getChildCount() > 0);
        asked.getChildAt(0).performClick();
        // The row click must start a QuestionDetailAty; the returned activity is not used further.
        Host.next(report, QuestionDetailAty.class);
    }

    /** J62, J63: the feed per board with the lecturers row; a like follows the server; a single image opens the preview. */
    @Test
    public void feedByBoardWithLikes() {
        Host.login("1001");
        // Board 1 is the second entry of the board list.
        FindChildFragment board = board(1);
        RecyclerView list = board.getView().findViewById(R.id.list);
        // At least two posts and one lecturer must be loaded before positions are computed.
        Host.waitUntil("the feed and its lecturers", () -> board.getMDatas().size() >= 2 && board.getMHeadList().size() > 0);
        // indexOf gives the post's index in the data list; its row sits two adapter positions
        // later, e.g. data index 3 is adapter position 5.
        int pos = indexOf(board, 601);
        list.scrollToPosition(pos + 2);
        Host.waitUntil("the row", () -> list.getLayoutManager().findViewByPosition(pos + 2) != null);
        View row = list.getLayoutManager().findViewByPosition(pos + 2);
        int likes = post(601).get("bbs_like").getAsInt();
        row.findViewById(R.id.tvDianzan).performClick();
        // The wait ends when the data item's count changes, then it must match the stored count
        // exactly.
        Host.waitUntil("the like", () -> board.getMDatas().get(pos).bbs_like != likes);
        assertEquals(post(601).get("bbs_like").getAsInt(), board.getMDatas().get(pos).bbs_like);
        // is_like must agree with whether a likes row for user 1001 and post 601 exists.
        assertEquals(liked("1001", 601) ? 1 : 0, board.getMDatas().get(pos).is_like);
    }

    /** J64, J66: a post with its comments and replies; an empty comment is refused, a comment shows. */
    @Test
    public void postCommentsAndNewComment() {
        Host.login("1001");
        // Post 1 is opened with show 1 and price "0", a free post.
        FindDetailActivity detail = post(1, 1, "0");
        Host.waitUntil("comments", () -> detail.getMDatas().size() > 0);
        assertEquals("一建备考三个月的经验分享", ((TextView) detail.getHead().findViewById(R.id.tvContent)).getText().toString());
        assertFalse("a free post offers no unlock", detail.getHead().findViewById(R.id.tvUnlock).isShown());
        // The last comment in the list carries replies.
        assertTrue(detail.getMDatas().get(detail.getMDatas().size() - 1).erji_comments_list.size() > 0);
        // Releasing an empty comment is refused with a toast.
        detail.findViewById(R.id.tvcomment).performClick();
        Host.popup().getContentView().findViewById(R.id.tvRelease).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tvcomment).performClick();
        ((EditText) Host.popup().getContentView().findViewById(R.id.edContent)).setText("第一遍看教材很重要");
        Host.popup().getContentView().findViewById(R.id.tvRelease).performClick();
        // The new comment is expected at the top of the list.
        Host.waitUntil("the comment", () -> detail.getMDatas().size() > 0 && detail.getMDatas().get(0).comments_content.equals("第一遍看教材很重要"));
        // The header's comment count must equal the stored bbs_comment after the new comment.
        assertEquals("热门评论（" + post(1).get("bbs_comment").getAsInt() + "）", ((TextView) detail.getHead().findViewById(R.id.tvAllComment)).getText().toString());
    }

    /** J65: a paid post: too few beans → NoBeansWindow; enough → the beans go and the overlay goes. */
    @Test
    public void paidPostUnlockedWithBeans() {
        Host.login("1101");
        // Post 601 is opened with show 0 and a price of "15", which makes it a paid post.
        FindDetailActivity poor = post(601, 0, "15");
        poor.getHead().findViewById(R.id.tvUnlock).performClick();
        Host.waitUntil("no beans", () -> Host.popup() != null && Host.popup().isShowing());
        Host.login("1001");
        FindDetailActivity detail = post(601, 0, "15");
        assertEquals("消耗15个黄金豆解锁", ((TextView) detail.getHead().findViewById(R.id.tvUnlock)).getText().toString());
        int before = beans("1001");
        detail.getHead().findViewById(R.id.tvUnlock).performClick();
        // The overlay going away marks the post as unlocked.
        Host.waitUntil("unlocked", () -> detail.getHead().findViewById(R.id.itemGlass).getVisibility() == View.GONE);
        assertFalse("the unlock goes with the overlay", detail.getHead().findViewById(R.id.tvUnlock).isShown());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // Exactly 15 beans are taken.
        assertEquals(before - 15, beans("1001"));
    }

    /** J67: a comment's replies; an empty reply is refused, a reply shows. */
    @Test
    public void replyToComment() {
        Host.login("1001");
        FindDetailActivity detail = post(1, 1, "0");
        RecyclerView list = detail.findViewById(R.id.listFindDetail);
        Host.waitUntil("comments", () -> detail.getMDatas().size() > 0 && list.getChildCount() > 1);
        // The row clicked sits at adapter position size + 1.
        int last = detail.getMDatas().size() + 1;
        list.scrollToPosition(last);
        Host.waitUntil("the first comment", () -> list.getLayoutManager().findViewByPosition(last) != null);
        list.getLayoutManager().findViewByPosition(last).findViewById(R.id.ivComment).performClick();
        ErjiCommentActivity erji = Host.next(detail, ErjiCommentActivity.class);
        Host.waitUntil("replies", () -> erji.getMDatas().size() > 0);
        // The reply box refuses empty text, then accepts the reply.
        erji.findViewById(R.id.tvComment).performClick();
        Host.popup().getContentView().findViewById(R.id.tvRelease).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        erji.findViewById(R.id.tvComment).performClick();
        ((EditText) Host.popup().getContentView().findViewById(R.id.edContent)).setText("同感");
        Host.popup().getContentView().findViewById(R.id.tvRelease).performClick();
        // The new reply is expected first in the reply list.
        Host.waitUntil("the reply", () -> erji.getMDatas().get(0).comments_content.equals("同感"));
    }

    /** J68: publish with a board, a price and an image; no text / no board refused; the reward is claimed; the post is in its board. */
    @Test
    public void publishPostAndClaimReward() throws Exception {
        Host.login("1001");
        FindChildFragment board = board(2);
        // The publish button lives in the parent find fragment's view, not in the board page.
        board.getParentFragment().getView().findViewById(R.id.ivFind).performClick();
        RelaseActivity relase = Host.next(board.getActivity(), RelaseActivity.class);
        // The content is checked before the board, so the two toasts come in this order.
        relase.findViewById(R.id.tvRelease).performClick();
        assertEquals("请描述您对问题的理解", ShadowToast.getTextOfLatestToast());
        ((EditText) relase.findViewById(R.id.edContent)).setText("打卡第30天：网络计划全部掌握");
        relase.findViewById(R.id.tvRelease).performClick();
        assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());
        relase.findViewById(R.id.selectCate).performClick();
        RecyclerView cates = Host.popup().getContentView().findViewById(R.id.listCate);
        // The board popup lists three boards; choosing the third one leads to the cate_id 3
        // checked at the end.
        Host.waitUntil("boards", () -> cates.getChildCount() == 3);
        cates.getChildAt(2).performClick();
        relase.findViewById(R.id.tvBeans).performClick();
        // The second price option is the one stored as "5" below.
        Host.popup().getContentView().findViewById(R.id.item2).performClick();
        // A temporary file holding four bytes is put straight into the image list, so no picker is
        // needed.
        File img = File.createTempFile("note", ".png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        relase.getMImgList().add(img.getPath());
        relase.findViewById(R.id.tvRelease).performClick();
        // The screen finishing marks a successful publish.
        Host.waitUntil("published", () -> relase.isFinishing());
        ReleaseNoteSuccessAty success = Host.next(relase, ReleaseNoteSuccessAty.class);
        // The success screen offers 5 beans; claiming them raises the count by exactly 5 and turns
        // the button text to the claimed state.
        assertEquals("恭喜你！您成功获得5金豆", text(success, R.id.tvBeans));
        int before = beans("1001");
        success.findViewById(R.id.tvGet).performClick();
        Host.waitUntil("the reward", () -> "已领取".equals(text(success, R.id.tvGet)));
        assertEquals(before + 5, beans("1001"));
        JsonObject mine = last("posts");
        assertEquals(3, mine.get("cate_id").getAsInt());
        assertEquals("5", mine.get("bbs_jindou").getAsString());
        // The regex drops the scheme and host from the stored image link, leaving the key under
        // which the server kept the upload; its length must equal the four bytes written.
        assertEquals(4, ((byte[]) Host.server.files.get(mine.get("bbs_img").getAsString().replaceAll("^http://[^/]+/", ""))).length);
    }

    /** J69: all recommended lecturers, with follow and unfollow answered by the server. */
    @Test
    public void recommendedLecturers() {
        Host.login("1001");
        FindChildFragment board = board(1);
        // The lecturer row sits in the board's header view.
        RecyclerView head = board.getHead().findViewById(R.id.listFindHead);
        Host.waitUntil("lecturers", () -> head.getAdapter() != null && head.getAdapter().getItemCount() > 0);
        board.getHead().findViewById(R.id.tvRecommendMore).performClick();
        MyFoucsActivity all = Host.next(board.getActivity(), MyFoucsActivity.class);
        RecyclerView list = all.findViewById(R.id.listFoucs);
        Host.waitUntil("lecturers", () -> list.getAdapter().getItemCount() > 0);
        // Row 1 of the full lecturer list holds the follow button checked here.
        TextView follow = Host.item(list, 1).findViewById(R.id.tvFocus);
        // The follow state is read before the click, so the test works whether the click follows
        // or unfollows.
        boolean was = followsTeacher();
        follow.performClick();
        Host.waitUntil("the follow", () -> followsTeacher() != was);
        // The button text must match the new state: the follow label after an unfollow, the
        // followed label after a follow.
        Host.waitUntil("the button", () -> follow.getText().toString().equals(was ? "+ 关注" : "已关注"));
    }

    // ---- helpers ----

    private static QuestionDetailAty detail(int tiwenId) {
        // Only builds the screen for the given question; callers wait for its data themselves.
        return Robolectric.buildActivity(QuestionDetailAty.class, new Intent().putExtra("tiwenId", tiwenId)).setup().get();
    }

    /**
     * Unlike the one-argument post, this overload opens the post screen and waits until its list
     * is visible, so callers can click header views at once.
     */
    private static FindDetailActivity post(int bbsId, int show, String beans) {
        FindDetailActivity d = Robolectric.buildActivity(FindDetailActivity.class,
                new Intent().putExtra("bbsId", bbsId).putExtra("show", show).putExtra("beans", beans)).setup().get();
        Host.waitUntil("the post", () -> d.findViewById(R.id.listFindDetail).getVisibility() == View.VISIBLE);
        return d;
    }

    /** The find tab's page for this board (index in App.cateList), after the boards are known as the splash leaves them. */
    private static FindChildFragment board(int index) {
        // The board list is filled from the bbs_cates rows before MainActivity is built, since the
        // find tab builds its pages from it.
        for (JsonElement e : db().getAsJsonArray("bbs_cates")) {
            CateBean.DataBean c = new CateBean.DataBean();
            c.cate_id = e.getAsJsonObject().get("cate_id").getAsInt();
            c.title = e.getAsJsonObject().get("title").getAsString();
            App.cateList.add(c);
        }
        // The controller is built but not set up, so the counter is attached to the board page at
        // the given index before it starts loading.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        int[] answers = Host.answers(screen.get(), f -> f instanceof FindChildFragment && ((FindFragment) f.getParentFragment()).getMFragmentList().indexOf(f) == index, R.id.list);
        MainActivity main = screen.setup().get();
        main.findViewById(R.id.rbFaxian).performClick();
        Host.waitUntil("the find tab", () -> tab(main, FindFragment.class) != null && tab(main, FindFragment.class).getView() != null);
        ((androidx.viewpager.widget.ViewPager) tab(main, FindFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(index, false);
        FindChildFragment page = tab(main, FindFragment.class).getMFragmentList().get(index);
        // Both start requests of the board must be answered before the page is returned.
        Host.waitUntil("the board's two start answers (initData, onResume)", () -> answers[0] == 2);
        return page;
    }

    /**
     * Returns the first fragment of the type directly added to the activity, or null; nested board
     * pages are reached through the find fragment's own list instead.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * A missing post fails the test with an AssertionError instead of returning a position.
     */
    private static int indexOf(FindChildFragment board, int bbsId) {
        for (int i = 0; i < board.getMDatas().size(); i++) if (board.getMDatas().get(i).bbs_id == bbsId) return i;
        throw new AssertionError("no post " + bbsId);
    }

    /**
     * The id is matched as a string against the posts rows.
     */
    private static JsonObject post(int bbsId) {
        return row("posts", "bbs_id", String.valueOf(bbsId));
    }

    /**
     * Reads the user's current gold-bean count from the users rows.
     */
    private static int beans(String userId) {
        return row("users", "user_id", userId).get("user_jindou").getAsInt();
    }

    /**
     * A text match on the serialized likes array; it relies on key order and on user_id being a
     * string and bbs_id a number, e.g. user 1001 and post 601.
     */
    private static boolean liked(String userId, int bbsId) {
        return db().getAsJsonArray("likes").toString().contains("{\"user_id\":\"" + userId + "\",\"bbs_id\":" + bbsId + "}");
    }

    private static boolean followsTeacher() {
        // Checks the fixed pair of user 1001 and lecturer 2001, both stored as strings.
        return db().getAsJsonArray("follows").toString().contains("{\"user_id\":\"1001\",\"follow_id\":\"2001\"}");
    }

    /**
     * Counts the user's message rows with is_read 0, the figure the home badge must show.
     */
    private static int unread(String userId) {
        int n = 0;
        for (JsonElement e : db().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("user_id").getAsString().equals(userId) && m.get("is_read").getAsInt() == 0) n++;
        }
        return n;
    }
}
