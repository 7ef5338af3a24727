/*
 * Walks the question bank, exam and asking screens through Robolectric against the server that
 * Host holds, checking views, toasts, popups, started intents and the server's JSON rows. Tests
 * log in where needed, build activities with setup(), wait with Host.waitUntil for changes that
 * arrive later, and follow each flow through Host.next to the activity a screen starts. Some
 * checks fetch pages straight from the server's URLs with get, as a WebView would load them. Rows
 * are read from the store before and after an action to see what the app changed there.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.db;
import static com.jallerex.jinlipin.Host.row;
import static com.jallerex.jinlipin.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallerex.jinlipin.ui.activity.WebViewActivity;
import com.jallerex.jinlipin.ui.activity.ask.AskActivity;
import com.jallerex.jinlipin.ui.activity.ask.AskReleaseSuccessAty;
import com.jallerex.jinlipin.ui.activity.ask.IcodirectionalAskAty;
import com.jallerex.jinlipin.ui.activity.main.ChoicenessAty;
import com.jallerex.jinlipin.ui.activity.main.ExamActivity;
import com.jallerex.jinlipin.ui.activity.main.ExamSignUpAty;
import com.jallerex.jinlipin.ui.activity.main.HistroyTopicAty;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.jallerex.jinlipin.ui.activity.main.TopicRecordAty;
import com.jallerex.jinlipin.ui.activity.main.WrongTopicAty;
import com.jallerex.jinlipin.ui.activity.me.MyExamQuestionAty;
import com.jallerex.jinlipin.ui.activity.pay.BuyExamActivity;
import com.jallerex.jinlipin.ui.activity.pay.PayOrderActivity;
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity;
import com.jallerex.jinlipin.ui.activity.study.AskQuestionActivity;
import com.jallerex.jinlipin.ui.activity.study.MyAskActivity;
import com.jallerex.jinlipin.ui.activity.study.MyStudyQuestionDetailAty;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvetra.basemodel.apublic.constants.Constants;
import com.talvetra.basemodel.apublic.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J43–J49 (question bank, exams) and J53–J59 (asking), through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamAskJobsTest {
    @Before
    public void setUp() throws Exception {
        // Only Host.reset runs before each test; no download or file state is rebuilt here.
        Host.reset();
    }

    /** J43: the bank's stats, the past-paper list, the mock search, and a paper's button by price and purchase. */
    @Test
    public void questionBankShowsStatsListsAndPapers() {
        Host.login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen counts as loaded once its certificate name has text; only then is the
        // question bank entry tapped.
        Host.waitUntil("home", () -> ((TextView) main.findViewById(R.id.tvCertName)).getText().length() > 0);
        main.findViewById(R.id.tvTiku).performClick();
        ChoicenessAty bank = Host.next(main, ChoicenessAty.class);
        // 66% is waited on first, then the done and wrong counts are read together as 3 and 1.
        Host.waitUntil("stats", () -> text(bank, R.id.tvBili).equals("66%"));
        assertEquals("3 1", text(bank, R.id.tvZuoti) + " " + text(bank, R.id.tvCuoti));
        bank.findViewById(R.id.item1).performClick();
        HistroyTopicAty past = Host.next(bank, HistroyTopicAty.class);
        RecyclerView list = past.findViewById(R.id.listTopic);
        Host.waitUntil("past papers", () -> list.getAdapter().getItemCount() == 2);
        ChoicenessAty back = Robolectric.buildActivity(ChoicenessAty.class).setup().get(); // the bank again, after Back
        back.findViewById(R.id.item2).performClick();
        ExamActivity mock = Host.next(back, ExamActivity.class);
        RecyclerView found = mock.findViewById(R.id.listExam);
        Host.waitUntil("mock papers", () -> found.getAdapter().getItemCount() == 2);
        ((EditText) mock.findViewById(R.id.edSearch)).setText("经济");
        // Typing into the search field filters the mock list with no button, down to one paper.
        Host.waitUntil("search", () -> found.getAdapter().getItemCount() == 1);
        Host.item(found, 1).performClick();
        QuestionBankActivity bought = Host.next(mock, QuestionBankActivity.class);
        // The found paper is bought by user 1001, so its button offers to start answering.
        Host.waitUntil("paid paper", () -> text(bought, R.id.tvBuy).equals("开始答题"));
        assertEquals("一建工程经济模拟考试（一）", text(bought, R.id.tvTitle));
        // Paper 2 is opened fresh and is not bought, so its button offers the purchase.
        Host.waitUntil("locked paper", () -> text(paper(2), R.id.tvBuy).equals("购买考题"));
    }

    /** J44: a free paper opens its page with the info window; the page is served with the questions. */
    @Test
    public void takingAPaperShowsItsInfoAndPage() throws Exception {
        Host.login("1901");
        QuestionBankActivity paper = paper(4);
        Host.waitUntil("button", () -> text(paper, R.id.tvBuy).equals("开始答题"));
        // tiku_logs is counted before the tap so that starting the paper shows up as exactly one
        // new row.
        int logs = db().getAsJsonArray("tiku_logs").size();
        paper.findViewById(R.id.tvBuy).performClick();
        WebViewActivity web = Host.next(paper, WebViewActivity.class);
        // The info popup lists the paper's totals: two questions, both single choice.
        Host.waitUntil("info", () -> Host.popup() != null && Host.texts(Host.popup().getContentView()).contains("全套试题共计2题"));
        assertTrue(Host.texts(Host.popup().getContentView()).contains("单项选择题2题"));
        // The WebView's last loaded URL is fetched directly to check that its page holds the
        // question.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(get(url).contains("砌体结构的主要优点是？"));
        Host.waitUntil("start logged", () -> db().getAsJsonArray("tiku_logs").size() == logs + 1);
    }

    /** J45: buying goes to payment at the paper's price to the cent; the billing stand-in answers unpaid, so the paper stays locked; no coupon, no tap. */
    @Test
    public void buyingAPaperStaysUnpaidWithTheBillingStandIn() {
        Host.login("1001");
        QuestionBankActivity paper = paper(2);
        Host.waitUntil("button", () -> text(paper, R.id.tvBuy).equals("购买考题"));
        paper.findViewById(R.id.tvBuy).performClick();
        BuyExamActivity buy = Host.next(paper, BuyExamActivity.class);
        Host.waitUntil("order", () -> text(buy, R.id.tvCoupons).equals("无可用优惠券"));
        // The price is shown to the cent with a currency sign, and the order stored later carries
        // the same 19.50.
        assertEquals("￥19.50", text(buy, R.id.tvAmount));
        buy.findViewById(R.id.tvCoupons).performClick();
        // With no coupons the tap starts nothing.
        assertNull(Host.nextIntent(buy));
        buy.findViewById(R.id.tvPay).performClick();
        // Finishing the order screen is the sign that the order was made.
        Host.waitUntil("order made", buy::isFinishing);
        assertEquals("19.50", Host.last("orders").get("total_amount").getAsString());
        PayOrderActivity pay = Host.next(buy, PayOrderActivity.class);
        // rbAli chooses one payment method; the server's answer shows as a failure toast.
        pay.findViewById(R.id.rbAli).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        Host.waitUntil("payment answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A new screen for paper 2 still offers the purchase after the failed payment.
        Host.waitUntil("still locked", () -> text(paper(2), R.id.tvBuy).equals("购买考题"));
        // Paper 3 is already bought by 1001, so paying for it closes the screen instead of going
        // on to payment.
        BuyExamActivity again = Robolectric.buildActivity(BuyExamActivity.class, new Intent().putExtra("tikuId", 3)).setup().get();
        Host.waitUntil("order info", () -> text(again, R.id.tvTitle).length() > 0);
        again.findViewById(R.id.tvPay).performClick();
        Host.waitUntil("already bought closes", again::isFinishing);
    }

    /** J46: what the paper's page submits becomes the newest record with its score and grade. */
    @Test
    public void submittedPaperIsListedInTheRecords() throws Exception {
        Host.login("1901");
        get(Host.server.baseUrl() + "Tiku/submit_paper?user_id=1901&tiku_id=4&a0=A&a1=C");
        ChoicenessAty bank = Robolectric.buildActivity(ChoicenessAty.class).setup().get();
        // item4 opens the records list.
        bank.findViewById(R.id.item4).performClick();
        TopicRecordAty records = Host.next(bank, TopicRecordAty.class);
        RecyclerView list = records.findViewById(R.id.listRecord);
        Host.waitUntil("records", () -> list.getAdapter().getItemCount() > 0);
        String row = Host.texts(Host.item(list, 1));
        // The row's texts as joined by Host.texts must start with the paper title, contain its
        // percentage and count, and end with the grade; the row itself is the failure message.
        assertTrue(row, row.startsWith("一建建筑实务模拟考试（二）") && row.contains("50% | 总题数量：2题") && row.endsWith("不合格 |"));
    }

    /** J47: the wrong-question book is the list the screen builds. */
    @Test
    public void wrongQuestionBookShowsItsList() {
        // No login and no wait: the wrong-question screen has its four rows as soon as it is set
        // up.
        ChoicenessAty bank = Robolectric.buildActivity(ChoicenessAty.class).setup().get();
        bank.findViewById(R.id.item3).performClick();
        RecyclerView list = Host.next(bank, WrongTopicAty.class).findViewById(R.id.listWrong);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** J48: my papers list the bought one; a row opens it, ready to answer. */
    @Test
    public void myPapersListTheBoughtOne() {
        Host.login("1001");
        // type 1 selects the list of bought papers.
        MyExamQuestionAty mine = Robolectric.buildActivity(MyExamQuestionAty.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = mine.findViewById(R.id.listExam);
        Host.waitUntil("papers", () -> list.getAdapter().getItemCount() > 0);
        // The first row shows the paper's name and its four questions.
        assertTrue(Host.texts(Host.item(list, 1)).contains("一建工程经济模拟考试（一） | 总共4道题"));
        Host.item(list, 1).performClick();
        QuestionBankActivity paper = Host.next(mine, QuestionBankActivity.class);
        Host.waitUntil("paid", () -> text(paper, R.id.tvBuy).equals("开始答题"));
    }

    /** J49: the direction's sign-up info, its five pages and its news, each a page the stand-in serves. */
    @Test
    public void examSignUpShowsInfoPagesAndNews() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<ExamSignUpAty> c = Robolectric.buildActivity(ExamSignUpAty.class).setup();
        ExamSignUpAty sign = c.get();
        RecyclerView list = sign.findViewById(R.id.listExam);
        // Waits for both the exam name and two list items before reading the screen.
        Host.waitUntil("info and news", () -> text(sign, R.id.tvExamName).equals("2027年一级建造师考试") && list.getAdapter().getItemCount() == 2);
        // The countdown text starts from the exam date.
        assertTrue(text(sign, R.id.tvTime).startsWith("距离2027年9月18日"));
        RecyclerView grid = sign.findViewById(R.id.itemList);
        // Six grid cells must be laid out; the third, at index 2, is opened below.
        Host.waitUntil("grid", () -> grid.getChildCount() == 6);
        grid.getChildAt(2).performClick();
        Intent page = Host.nextIntent(sign);
        assertEquals("考试流程", page.getStringExtra("title"));
        // The page URL from the intent is fetched to check its content.
        assertTrue(get(page.getStringExtra("url")).contains("网上报名"));
        c.pause().resume(); // back from the page
        Host.item(list, 2).performClick(); // after the refresh row and the head
        // The news row's URL is fetched the same way and must contain the news text.
        assertTrue(get(Host.nextIntent(sign).getStringExtra("url")).contains("2027年一级建造师考试报名将于6月开始"));
    }

    /** J53: the form's checks, images, a recording, too few beans, then the question is asked and paid in beans. */
    @Test
    public void askingAQuestionWithImagesAndVoice() throws Exception {
        Host.login("1901");
        // External storage is marked mounted so the recorder can write its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // a microphone: 16 kHz 16-bit silence in real time
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16,000 samples a second at two bytes each is 32,000 bytes a second, 32 per
                    // millisecond, so sleeping size/32 milliseconds keeps real time: 3,200 bytes
                    // wait 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupt reports 0 bytes read.
                    return 0;
                }
                return size;
            }
        });
        // home() waits for the categories to be saved, which the form's category list reads.
        MainActivity main = home();
        main.findViewById(R.id.rbTiwen).performClick();
        main.findViewById(R.id.ivNormalAsk).performClick();
        AskActivity ask = Host.next(main, AskActivity.class);
        // A rating reminder pops up first and is dismissed before the form is tested.
        Host.waitUntil("rating reminder", () -> Host.popup() != null && Host.popup().getContentView().findViewById(R.id.btnComment) != null);
        Host.popup().dismiss();
        // Each release tap with a field missing shows the toast for the first one missing: type,
        // then title, then description.
        release(ask, "请选择提问类型");
        ask.findViewById(R.id.tvCert).performClick();
        RecyclerView cates = Host.popup().getContentView().findViewById(R.id.listCert);
        Host.waitUntil("categories", () -> cates.getChildCount() == 2);
        cates.getChildAt(0).performClick();
        // Picking the first category sets the ask's cost, shown as -5 beans.
        assertEquals("-5", text(ask, R.id.tvUseBeans));
        release(ask, "请描述您的问题");
        ((EditText) ask.findViewById(R.id.edTitle)).setText("模板支架验收要点？");
        release(ask, "请描述您对问题的理解");
        ((EditText) ask.findViewById(R.id.edContent)).setText("高大模板支架验收时重点检查什么？");

        ask.findViewById(R.id.ivRecord).performClick();
        View rec = Host.popup().getContentView();
        // Pausing before any recording is refused.
        rec.findViewById(R.id.ivPause).performClick();
        assertEquals("请开始录音", ShadowToast.getTextOfLatestToast());
        // After the second tap on the record button the popup reports that it is recording.
        rec.findViewById(R.id.ivRecord).performClick();
        rec.findViewById(R.id.ivRecord).performClick();
        assertEquals("正在录音中", ShadowToast.getTextOfLatestToast());
        // A real sleep gives the recording time to read audio from the source above before it is
        // confirmed.
        Thread.sleep(1200);
        Host.idleFor(1000);
        rec.findViewById(R.id.ivConfrim).performClick();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.itemRecordTime).getVisibility());
        File wav = new File(com.talvetra.basemodel.apublic.record.FileUtils.getWavFileAbsolutePath(ask.getRecordList().get(0)));
        // 44 bytes is the WAV header and 3,200 more are 0.1 s of audio at 32,000 bytes a second,
        // so the file must hold more than that.
        assertTrue(wav.length() > 44 + 3200);

        RecyclerView imgs = ask.findViewById(R.id.imgList);
        // With no images yet, only the add tile is shown.
        Host.waitUntil("add tile", () -> imgs.getChildCount() == 1);
        imgs.getChildAt(0).findViewById(R.id.ivImg).performClick();
        // The picker's static listener is called as the gallery would call it, with two compressed
        // files, and the count then reads 2 of 9.
        PictureSelectionConfig.listener.onResult(images(2));
        assertEquals("(2/9)", text(ask, R.id.tvImgNum));
        Host.waitUntil("add tile", () -> imgs.getChildCount() == 3);
        imgs.getChildAt(2).findViewById(R.id.ivImg).performClick();
        // Seven more make nine, and the add tile goes, leaving nine children.
        PictureSelectionConfig.listener.onResult(images(7));
        Host.waitUntil("no add tile", () -> imgs.getChildCount() == 9);
        // selectImg at nine images is refused with a toast.
        ask.selectImg();
        assertEquals("最多添加9张图片", ShadowToast.getTextOfLatestToast());

        JsonObject user = row("users", "user_id", "1901");
        // Beans before asking; the same row object is read again after the ask and must show the
        // deduction.
        int beans = user.get("user_jindou").getAsInt();
        ((EditText) ask.findViewById(R.id.edXuanShan)).setText("1000");
        // A bounty of 1000 is more than the user's beans and brings up the not-enough-beans popup.
        ask.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("no beans", () -> Host.popup().getContentView().findViewById(R.id.tvGet) != null);
        ((EditText) ask.findViewById(R.id.edXuanShan)).setText("10");
        // A bounty of 10 is accepted.
        ask.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("asked", ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        // The charge is the category's 5 plus the bounty's 10, so 15 beans fewer.
        assertEquals(beans - 15, user.get("user_jindou").getAsInt());
        AskReleaseSuccessAty done = Host.next(ask, AskReleaseSuccessAty.class);
        Host.waitUntil("similar question", () -> text(done, R.id.tvTitle).length() > 0);
        String first = text(done, R.id.tvTitle);
        done.findViewById(R.id.tvRefresh).performClick();
        // The refresh button must bring a different similar question from the first.
        Host.waitUntil("another one", () -> !text(done, R.id.tvTitle).equals(first));
        done.findViewById(R.id.tvDetail).performClick();
        MyStudyQuestionDetailAty detail = Host.next(done, MyStudyQuestionDetailAty.class);
        Host.waitUntil("my question", () -> text(detail, R.id.tvContent).equals("高大模板支架验收时重点检查什么？"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.itemRecordTime).getVisibility());
        // The detail shows the recording and all nine images.
        assertEquals(9, ((RecyclerView) detail.findViewById(R.id.listImg)).getAdapter().getItemCount());
    }

    /** J54: a lecturer needs a category first and is required; the chosen one's price is charged. */
    @Test
    public void askingAChosenLecturer() {
        Host.login("1901");
        // home() is called for the categories it saves; the activity it returns is not needed.
        home();
        // isNormal false opens the form for asking a chosen lecturer.
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, new Intent().putExtra("isNormal", false)).setup().get();
        // Choosing a lecturer before a category is refused.
        ask.findViewById(R.id.tvSelect).performClick();
        assertEquals("请选择提问类型", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.tvCert).performClick();
        RecyclerView cates = Host.popup().getContentView().findViewById(R.id.listCert);
        Host.waitUntil("categories", () -> cates.getChildCount() == 2);
        cates.getChildAt(1).performClick();
        ((EditText) ask.findViewById(R.id.edTitle)).setText("技术方案比选方法？");
        ((EditText) ask.findViewById(R.id.edContent)).setText("增量投资收益率法怎么用？");
        // With every field but the lecturer filled, release asks for a lecturer.
        release(ask, "请选择提问老师");
        ask.findViewById(R.id.tvSelect).performClick();
        IcodirectionalAskAty pick = Host.next(ask, IcodirectionalAskAty.class);
        RecyclerView list = pick.findViewById(R.id.listRecommend);
        Host.waitUntil("lecturers", () -> list.getAdapter().getItemCount() > 0);
        // The ask button on the row at position 2 sets the picker's result.
        Host.item(list, 2).findViewById(R.id.tvTiwen).performClick();
        // Robolectric does not carry the picker's result to the form on its own, so the result
        // code and intent are handed back with receiveResult.
        shadowOf(ask).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("张老师 -5", text(ask, R.id.tvSelect) + " " + text(ask, R.id.tvUseBeans));
        ask.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("asked", ask::isFinishing);
        JsonObject q = newest();
        // get without getAsString prints the JSON element itself, so type and jindou must be
        // stored as the numbers 2 and 5; a string would print in quotes.
        assertEquals("2 2001 5", q.get("type") + " " + q.get("teacher_user_id").getAsString() + " " + q.get("jindou"));
    }

    /** J55: my questions by status with the tab's dot; a row opens its detail with the lecturer's answer. */
    @Test
    public void myQuestionsByStatusAndDetail() {
        Host.login("1901");
        // index 2 opens the to-rate tab.
        MyAskActivity mine = Robolectric.buildActivity(MyAskActivity.class, new Intent().putExtra("index", 2)).setup().get();
        // rows counts only pages that are built and resumed, so one list means the to-rate page
        // alone is showing.
        Host.waitUntil("to-rate tab", () -> rows(mine).size() == 1 && rows(mine).get(0).getAdapter().getItemCount() > 0);
        RecyclerView list = rows(mine).get(0);
        assertEquals("净现值大于零说明什么？", ((TextView) Host.item(list, 1).findViewById(R.id.tvTitle)).getText().toString());
        // The tab's custom view shows its dot while a question waits to be rated.
        assertEquals(View.VISIBLE, ((com.androidkun.xtablayout.XTabLayout) mine.findViewById(R.id.tabstrip)).getTabAt(2).getCustomView().findViewById(R.id.tvMsg).getVisibility());
        Host.item(list, 1).performClick();
        MyStudyQuestionDetailAty detail = Host.next(mine, MyStudyQuestionDetailAty.class);
        Host.waitUntil("answer", () -> text(detail, R.id.tvAnswerName).equals("张老师"));
        // The rating area is visible on this answered question.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.itemComment).getVisibility());
    }

    /** J56: the bounty window's checks, too few beans, then the bounty is paid and the button greys. */
    @Test
    public void addingABounty() {
        Host.login("1901");
        MyStudyQuestionDetailAty detail = detail(901);
        // Waits for the title and for the bounty button, which shows on this unanswered question.
        Host.waitUntil("waiting", () -> !text(detail, R.id.tvQuesitionTitle).isEmpty() && detail.findViewById(R.id.tvXuanShan).getVisibility() == View.VISIBLE);
        assertFalse("no follow-up on an unanswered question", detail.findViewById(R.id.tvAsk).isShown());
        detail.findViewById(R.id.tvXuanShan).performClick();
        View w = Host.popup().getContentView();
        // Commit with no number is refused.
        w.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入悬赏数量", ShadowToast.getTextOfLatestToast());
        EditText num = w.findViewById(R.id.edNum);
        // The field drops the leading zero, so 05000 reads as 5000.
        num.setText("05000");
        assertEquals("5000", num.getText().toString());
        w.findViewById(R.id.tvCommit).performClick();
        // 5000 beans is more than the user has, which brings up the top-up popup.
        Host.waitUntil("no beans", () -> Host.popup().getContentView().findViewById(R.id.tvGet) != null);
        detail.findViewById(R.id.tvXuanShan).performClick();
        ((EditText) Host.popup().getContentView().findViewById(R.id.edNum)).setText("10");
        // The window is opened again and 10 beans are committed.
        Host.popup().getContentView().findViewById(R.id.tvCommit).performClick();
        // A paid bounty changes the button label and is announced by toast.
        Host.waitUntil("paid", () -> text(detail, R.id.tvXuanShan).equals("已悬赏"));
        assertEquals("悬赏成功", ShadowToast.getTextOfLatestToast());
    }

    /** J57: a follow-up needs text; right after one, another is refused. */
    @Test
    public void askingAFollowUp() {
        Host.login("1901");
        MyStudyQuestionDetailAty detail = detail(903);
        // Question 903 has the lecturer's answer, so a follow-up is allowed.
        Host.waitUntil("answered", () -> text(detail, R.id.tvAnswerName).equals("张老师"));
        detail.findViewById(R.id.tvAsk).performClick();
        AskQuestionActivity follow = Host.next(detail, AskQuestionActivity.class);
        // An empty follow-up is refused.
        follow.findViewById(R.id.tvCommit).performClick();
        assertEquals("请描述您还不明白的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) follow.findViewById(R.id.edContent)).setText("总时差为零就一定是关键工作吗？");
        follow.findViewById(R.id.tvCommit).performClick();
        Host.waitUntil("sent", follow::isFinishing);
        // A new detail screen loads the thread again, which now has two entries.
        MyStudyQuestionDetailAty again = detail(903);
        Host.waitUntil("reloaded", () -> ((RecyclerView) again.findViewById(R.id.recyclerList)).getAdapter() != null
                && ((RecyclerView) again.findViewById(R.id.recyclerList)).getAdapter().getItemCount() == 2);
        // While the follow-up waits for an answer, another one is refused.
        again.findViewById(R.id.tvAsk).performClick();
        assertEquals("不可连续追问，请等待老师回答", ShadowToast.getTextOfLatestToast());
    }

    /** J58: rating an answer completes the question and shows the rating. */
    @Test
    public void ratingAnAnswer() {
        Host.login("1901");
        MyStudyQuestionDetailAty detail = detail(904);
        // Question 904 is answered and waiting for a rating, so the rating area shows.
        Host.waitUntil("to rate", () -> !text(detail, R.id.tvAnswerName).isEmpty() && detail.findViewById(R.id.itemComment).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tvSatisfaction).performClick();
        Host.waitUntil("rated", () -> detail.findViewById(R.id.tvQuesition).getVisibility() == View.VISIBLE);
        assertEquals("满意回答", text(detail, R.id.tvQuesition));
        // Rating moves the question to status 3 in the store.
        assertEquals(3, question(904).get("is_status").getAsInt());
    }

    /** J59: a rejected question is edited in the form and resubmitted, waiting again. */
    @Test
    public void resubmittingARejectedQuestion() {
        Host.login("1901");
        // home() saves the categories that the edit form needs.
        home();
        MyStudyQuestionDetailAty detail = detail(902);
        Host.waitUntil("rejected", () -> text(detail, R.id.tvRejected).equals("驳回原因：问题描述不清楚，请补充题干"));
        detail.findViewById(R.id.tvUpdate).performClick();
        AskActivity edit = Host.next(detail, AskActivity.class);
        // The form opens holding the rejected question's title.
        assertEquals("这个怎么算", ((EditText) edit.findViewById(R.id.edTitle)).getText().toString());
        ((EditText) edit.findViewById(R.id.edContent)).setText("等额本息还款每期金额怎么算？");
        edit.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("resubmitted", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The resubmitted question is back at status 0 with the new description.
        assertEquals("0 等额本息还款每期金额怎么算？", question(902).get("is_status") + " " + question(902).get("content").getAsString());
    }

    /** The main window after its home data came (which keeps the asking categories). */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home data's certificate list is saved to shared preferences under
        // Constants.CERT.
        Host.waitUntil("categories", () -> SPUtils.getBean(main, Constants.CERT) != null);
        return main;
    }

    private static QuestionBankActivity paper(int id) {
        // Opens a paper's screen by tikuId; callers wait on its button text themselves.
        return Robolectric.buildActivity(QuestionBankActivity.class, new Intent().putExtra("tikuId", id)).setup().get();
    }

    private static MyStudyQuestionDetailAty detail(int id) {
        // Opens a question's detail by tiwenId.
        return Robolectric.buildActivity(MyStudyQuestionDetailAty.class, new Intent().putExtra("tiwenId", id)).setup().get();
    }

    private static void release(AskActivity ask, String toast) {
        // Taps release and checks the toast it shows at once, for the form's field checks.
        ask.findViewById(R.id.tvRelease).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject question(int id) {
        // The question is looked up in the store by its id as a string.
        return row("questions", "tiwen_id", String.valueOf(id));
    }

    private static JsonObject newest() {
        // The newest question is the last element of the questions array.
        com.google.gson.JsonArray qs = db().getAsJsonArray("questions");
        return qs.get(qs.size() - 1).getAsJsonObject();
    }

    /** Picked images as the gallery hands them back: compressed files. */
    private static List<LocalMedia> images(int n) throws Exception {
        List<LocalMedia> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each image is a temporary file holding the first four bytes of the PNG signature, a
            // file that exists under a png name.
            File f = File.createTempFile("pick", ".png");
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia m = new LocalMedia();
            // Marked compressed with its compress path set, matching a compressed pick.
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            out.add(m);
        }
        return out;
    }

    /** The lists of MyAskActivity's pages that are built. */
    private static List<RecyclerView> rows(MyAskActivity a) {
        List<RecyclerView> out = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view or not resumed are skipped, so only the lists of showing
            // pages are returned.
            if (f.getView() != null && f.isResumed()) out.add(f.getView().findViewById(R.id.listQuestion));
        }
        return out;
    }

    /** What the WebView would get at this address. */
    private static String get(String url) throws Exception {
        // Reads the whole response as UTF-8 text; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
