/*
 * Drives the course and video screens through Robolectric against the server that Host holds,
 * asserting on views, toasts, started intents and the server's JSON tables. Each test builds
 * activities with setup(), waits with Host.waitUntil for the loads that arrive later, then taps
 * views and checks what follows. setUp rebuilds the static state that would otherwise carry one
 * test's download database, task manager and file roots into the next. Private helpers open the
 * common screens and read the server's tables; some tests change a table row in place and put it
 * back in a finally block.
 */
package com.jallerex.jinlipin;

import static com.jallerex.jinlipin.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallerex.jinlipin.polyv.bean.PolyvDownloadInfo;
import com.jallerex.jinlipin.polyv.database.PolyvDownloadSQLiteHelper;
import com.jallerex.jinlipin.polyv.download.DownLoadTaskManger;
import com.jallerex.jinlipin.ui.activity.ask.AskCommentAty;
import com.jallerex.jinlipin.ui.activity.comment.AllCommentActivity;
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity;
import com.jallerex.jinlipin.ui.activity.course.KechenVideoPlayerAty;
import com.jallerex.jinlipin.ui.activity.course.MyKechenActivity;
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity;
import com.jallerex.jinlipin.ui.activity.main.GoodsCourseActivity;
import com.jallerex.jinlipin.ui.activity.me.MyDownLoadActivity;
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteActivity;
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteSuccessAty;
import com.jallerex.jinlipin.ui.activity.study.LandPlayerActivity;
import com.jallerex.jinlipin.ui.activity.study.MyCollectionAty;
import com.jallerex.jinlipin.ui.activity.study.WatchMyCourselListAty;
import com.jallerex.jinlipin.ui.fragment.KeChenListFragment;
import com.jallerex.jinlipin.ui.fragment.TestListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

/** Courses (J27–J31, J37, J41, J42) and video (J32–J36) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoJobsTest {
    /**
     * Host.reset runs first, then the static state below is rebuilt, and the download folder is
     * set last so it points into this test's application files folder.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        // The app keeps its download database and task manager for its life; a test is a new life.
        Field helper = PolyvDownloadSQLiteHelper.class.getDeclaredField("sqLiteHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        // The constructor is private, so reflection opens it and puts a fresh manager into the
        // static field, dropping any tasks queued by an earlier test.
        Constructor<DownLoadTaskManger> c = DownLoadTaskManger.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field manager = DownLoadTaskManger.class.getDeclaredField("mDownLoadTaskManger");
        manager.setAccessible(true);
        manager.set(null, c.newInstance());
        // FileProvider keeps the roots of the first application it served, an earlier test's folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Downloads go to filesDir/polyv; videoDownloads and downloadsManagedAndPlayedOffline look
        // for their mp4 files in this folder.
        PolyvSDKClient.getInstance().setDownloadDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), "polyv"));
    }

    /** J27: the list sorts by price both ways, each course's rating lit out of five stars; three courses are one short page. */
    @Test
    public void coursesSortByPrice() {
        GoodsCourseActivity a = Robolectric.buildActivity(GoodsCourseActivity.class).setup().get();
        // Three rows means the first page has arrived; the checks below rely on course ids 1 to 3
        // being those rows.
        Host.waitUntil("courses", () -> a.getMdatas().size() == 3);
        a.findViewById(R.id.tvPriceSort).performClick();
        // The first tap sorts ascending, so course 3 leads; the second tap reverses the order,
        // putting 1 first and 3 last.
        Host.waitUntil("cheapest first", () -> a.getMdatas().get(0).kecheng_id == 3);
        a.findViewById(R.id.tvPriceSort).performClick();
        Host.waitUntil("dearest first", () -> a.getMdatas().get(0).kecheng_id == 1 && a.getMdatas().get(2).kecheng_id == 3);
        // The StarsView of the row at position 1 is read as lit stars over maximum, so four lit of
        // five gives 4/5.
        com.talvetra.basemodel.apublic.widget.StarsView stars = Host.item(a.findViewById(R.id.listKechen), 1).findViewById(R.id.ratingBar);
        assertEquals("lit out of five", "4/5", stars.getStarLight() + "/" + stars.getMax());
        // With only three courses the list turns off loading more.
        assertTrue(!((com.jcodecraeer.xrecyclerview.XRecyclerView) a.findViewById(R.id.listKechen)).isLoadingMoreEnabled());
    }

    /** J28: an owned course shows its detail, catalogue and reviews; a chapter opens the player. */
    @Test
    public void courseDetailOpensChapter() {
        Host.login("1001");
        // Course 1 is recorded in the store as bought by user 1001, so its button shows it as
        // owned.
        KeChenDetailActivity a = detail(1).get();
        Host.waitUntil("detail", () -> "一建实务精讲班".equals(text(a, R.id.tvTitle)));
        assertEquals("已购买", text(a, R.id.tvBuy));
        Host.waitUntil("reviews", () -> text(a, R.id.tvAllComment).startsWith("总共有"));
        RecyclerView chapters = chapters(a);
        // Child 1 is the second chapter row; its tap starts the player, and the intent carries
        // that chapter's vid.
        chapters.getChildAt(1).performClick();
        assertEquals("v102", Host.nextIntent(a).getStringExtra("vid"));
    }

    /** J28 checks: a locked chapter without the course; a paused and an expired course. */
    @Test
    public void chapterChecks() {
        // No one is logged in here, so the second chapter of course 1 is refused with a toast
        // instead of opening the player.
        KeChenDetailActivity a = detail(1).get();
        chapters(a).getChildAt(1).performClick();
        assertEquals("此章节为付费内容", ShadowToast.getTextOfLatestToast());
        Host.login("1001");
        // Status 1 and 2 are set on the store's purchase row, and each pass opens a new detail
        // screen so the changed row is read.
        for (int status : new int[]{1, 2}) {
            ownership().addProperty("is_status", status);
            try {
                KeChenDetailActivity b = detail(1).get();
                // The status must match before the tap; otherwise the tap could run before the
                // status arrived and show no toast.
                Host.waitUntil("status", () -> b.getStatus() == status);
                chapters(b).getChildAt(0).performClick();
                assertEquals(status == 1 ? "课程已暂停" : "课程已到期", ShadowToast.getTextOfLatestToast());
                // Only the expired case changes the buy button, to a renewal label.
                if (status == 2) assertEquals("续费课程", text(b, R.id.tvBuy));
            } finally {
                // The row goes back to 0 however the pass ends, so a failed assertion does not
                // leave the course paused or expired.
                ownership().addProperty("is_status", 0);
            }
        }
    }

    /** J29 and J42: the menu's collect toggles the course, and my favourites list it. */
    @Test
    public void favouriteShowsInMyCollection() {
        Host.login("1001");
        ActivityController<KeChenDetailActivity> c = detail(2);
        // getDatas stays null until the detail has loaded; the menu handler is then called
        // directly with a RoboMenuItem, as there is no real menu to tap.
        Host.waitUntil("detail", () -> c.get().getDatas() != null);
        c.get().onOptionsItemSelected(new RoboMenuItem(R.id.collection));
        Host.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        MyCollectionAty list = Robolectric.buildActivity(MyCollectionAty.class).setup().get();
        // Two favourites are listed, with course 2, just collected, at index 1.
        Host.waitUntil("favourites", () -> list.getMdatas().size() == 2);
        assertEquals(2, list.getMdatas().get(1).kecheng_id);
        // TestListActivity is expected to list the same two entries.
        TestListActivity same = Robolectric.buildActivity(TestListActivity.class).setup().get();
        Host.waitUntil("same list", () -> same.getMdatas().size() == 2);
        // A second select on the same screen toggles the collection off again.
        c.get().onOptionsItemSelected(new RoboMenuItem(R.id.collection));
        Host.waitUntil("removed", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J30 and J31: an empty review is refused; a review shows first in all reviews, paged by ten. */
    @Test
    public void reviewShowsInAllReviews() {
        Host.login("1001");
        AskCommentAty ask = Robolectric.buildActivity(AskCommentAty.class, new Intent().putExtra("kechenId", 1)).setup().get();
        // The first tap comes with an empty text field, so the screen refuses it with a toast.
        ask.findViewById(R.id.tvComment).performClick();
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.edContent)).setText("章节安排合理");
        ask.findViewById(R.id.tvComment).performClick();
        // Finishing the screen is the sign that the review was accepted.
        Host.waitUntil("reviewed", ask::isFinishing);
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, new Intent().putExtra("kechengId", 1)).setup().get();
        // The first page holds ten reviews with the new one at index 0.
        Host.waitUntil("reviews", () -> all.getMdatas().size() == 10);
        assertEquals("章节安排合理", all.getMdatas().get(0).content);
        // onLoadMore is called directly to ask for page 2, after which the list grows past ten.
        all.onLoadMore();
        Host.waitUntil("page 2", () -> all.getMdatas().size() > 10);
        // The header's total text must contain the number of reviews now loaded.
        assertTrue(((TextView) all.getHead().findViewById(R.id.tvAllComment)).getText().toString().contains("" + all.getMdatas().size()));
    }

    /** J37: the lecturer's page with paid and free course tabs. */
    @Test
    public void lecturerPageListsCourses() {
        TeacherDetailActivity a = Robolectric.buildActivity(TeacherDetailActivity.class, new Intent().putExtra("teacherId", 2001)).setup().get();
        Host.waitUntil("lecturer", () -> "张老师".equals(text(a, R.id.tvName)));
        // The teacher screen keeps its tab fragments in order, paid first and free second, and
        // each loads its own list.
        KeChenListFragment paid = (KeChenListFragment) a.getMFragmentList().get(0), free = (KeChenListFragment) a.getMFragmentList().get(1);
        Host.waitUntil("courses", () -> paid.getMdatas().size() == 2 && free.getMdatas().size() == 1);
        assertEquals(3, free.getMdatas().get(0).kecheng_id);
    }

    /** J41: my courses, their chapters with how far I watched, a chapter plays; paused says so, expired opens the detail. */
    @Test
    public void myCoursesContinueWatching() {
        Host.login("1001");
        MyKechenActivity mine = Robolectric.buildActivity(MyKechenActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.listKechen);
        Host.waitUntil("my courses", () -> list.getAdapter().getItemCount() == 1);
        // Tapping the course starts the chapter list, which Host.next returns as the started
        // activity.
        Host.item(list, 1).performClick();
        WatchMyCourselListAty watch = Host.next(mine, WatchMyCourselListAty.class);
        RecyclerView rows = watch.findViewById(R.id.listWatch);
        Host.waitUntil("chapters", () -> rows.getAdapter().getItemCount() > 1);
        // The first chapter is half watched and the second has no record, which gives the two
        // labels.
        assertEquals("观看至 50%", ((TextView) Host.item(rows, 1).findViewById(R.id.tvPlayerTime)).getText().toString());
        assertEquals("未观看", ((TextView) Host.item(rows, 2).findViewById(R.id.tvPlayerTime)).getText().toString());
        Host.item(rows, 1).performClick();
        assertEquals("v101", Host.nextIntent(watch).getStringExtra("vid"));
        // The try wraps the whole loop so the finally below restores the purchase row even if an
        // assertion fails partway.
        try {
            for (int status : new int[]{1, 2}) {
                ownership().addProperty("is_status", status);
                // Each pass opens the chapter list directly with course id 1, without going
                // through My courses.
                WatchMyCourselListAty w = Robolectric.buildActivity(WatchMyCourselListAty.class, new Intent().putExtra("id", 1)).setup().get();
                RecyclerView r = w.findViewById(R.id.listWatch);
                Host.waitUntil("status", () -> w.getStatus() == status && r.getAdapter().getItemCount() > 1);
                Host.item(r, 1).performClick();
                // Paused gives a toast; expired instead starts the course detail, checked through
                // the intent's kechengId of 1.
                if (status == 1) assertEquals("课程已暂停", ShadowToast.getTextOfLatestToast());
                else assertEquals(1, Host.nextIntent(w).getIntExtra("kechengId", 0));
            }
        } finally {
            ownership().addProperty("is_status", 0);
        }
    }

    /** J32: the player plays the chapter, switches from the list and records the watch; locked chapters refuse. */
    @Test
    public void playerPlaysAndSwitchesChapters() {
        // video_signs is counted before playing, so exactly one more row can be expected after the
        // chapter switch.
        int signs = table("video_signs").size();
        Host.login("1001");
        KechenVideoPlayerAty a = player(1, "v101");
        PolyvVideoView video = video(a);
        // player() has already waited for the chapter list, and the video view must be playing
        // v101 by then.
        assertTrue(video.isPlaying());
        assertEquals("v101", video.getCurrentVid());
        ((RecyclerView) a.findViewById(R.id.listKechen)).getChildAt(1).findViewById(R.id.tvName).performClick();
        // Tapping the second row's name switches the same view to v102 and adds one watch record.
        assertEquals("v102", video.getCurrentVid());
        assertEquals(signs + 1, table("video_signs").size());
        // An empty id stands for no logged-in user, with which course 2's second chapter is
        // refused.
        Host.login("");
        KechenVideoPlayerAty b = player(2, "v201");
        ((RecyclerView) b.findViewById(R.id.listKechen)).getChildAt(1).findViewById(R.id.tvName).performClick();
        assertEquals("此章节为付费内容", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the first chapter playing.
        assertEquals("v201", video(b).getCurrentVid());
    }

    /** J33: the chapter downloads into the app's database and folder; a second tap is refused. */
    @Test
    public void videoDownloads() {
        Host.login("1001");
        KechenVideoPlayerAty a = player(1, "v101");
        // The first tap queues the download, and the toast confirms it.
        a.findViewById(R.id.tvDownLoad).performClick();
        Host.waitUntil("queued", () -> "开始下载 可在我的缓存查看".equals(ShadowToast.getTextOfLatestToast()));
        // Done when the stored record's progress equals its total and the total is above zero, so
        // a record still at 0 of 0 does not count as finished.
        Host.waitUntil("downloaded", () -> {
            PolyvDownloadInfo info = downloads().get(0);
            return info.getTotal() > 0 && info.getPercent() == info.getTotal();
        });
        // The downloaded file in the download folder must hold bytes.
        assertTrue(new File(PolyvSDKClient.getInstance().getDownloadDir(), "v101_3.mp4").length() > 0);
        // A second tap for the same chapter is refused with a different toast.
        a.findViewById(R.id.tvDownLoad).performClick();
        Host.waitUntil("refused", () -> "下载任务已经增加到队列".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J34: unfinished tasks finish on opening; a finished one plays offline; delete needs a selection. */
    @Test
    public void downloadsManagedAndPlayedOffline() {
        PolyvDownloadSQLiteHelper db = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // The record is put into the database before the screen opens, with no file behind it; the
        // screen is expected to finish it on opening.
        PolyvDownloadInfo info = new PolyvDownloadInfo("v102", "00:12:00", 0, 1, "1.2 进度控制");
        db.insert(info);
        MyDownLoadActivity a = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        RecyclerView done = a.findViewById(R.id.listComplete);
        // The adapter count is waited on first, then the laid-out row, since the click needs a
        // child view.
        Host.waitUntil("finished", () -> done.getAdapter().getItemCount() == 1);
        Host.waitUntil("row", () -> done.getChildCount() == 1);
        // Opening the finished row starts the landscape player on the local file.
        done.getChildAt(0).performClick();
        LandPlayerActivity land = Host.next(a, LandPlayerActivity.class);
        assertTrue(video(land).getVideoSource().endsWith("v102_1.mp4"));
        // 全选 and 删除 show only in edit mode, which the head's right text 编辑 opens.
        TextView edit = a.findViewById(R.id.head).findViewById(R.id.tvRightTitle);
        // The bottom bar starts hidden while the header's right text still offers edit mode.
        assertEquals(View.GONE, a.findViewById(R.id.itemBottom).getVisibility());
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.itemBottom).getVisibility());
        assertEquals("取消", edit.getText().toString());
        // Delete with nothing selected gives a toast and removes nothing.
        a.findViewById(R.id.tvDelete).performClick();
        assertEquals("请选择删除的文件", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvAllSelect).performClick();
        a.findViewById(R.id.tvDelete).performClick();
        // The confirm window's commit button carries out the delete.
        Host.popup().getContentView().findViewById(R.id.tvCommit).performClick();
        // Afterwards the database is empty, edit mode has closed and the file is gone from the
        // download folder.
        assertEquals(0, downloads().size());
        assertEquals(View.GONE, a.findViewById(R.id.itemBottom).getVisibility());
        assertEquals("编辑", edit.getText().toString());
        assertTrue(!new File(PolyvSDKClient.getInstance().getDownloadDir(), "v102_1.mp4").exists());
    }

    /** J35: the handout is fetched into the app's folder and opened; a chapter without one says so. */
    @Test
    public void handoutDownloads() {
        Host.login("1001");
        KechenVideoPlayerAty a = player(1, "v101");
        a.findViewById(R.id.tvDownLoadFile).performClick();
        // String.valueOf keeps the wait from failing on a null toast text before any toast has
        // shown.
        Host.waitUntil("handout", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
        // The toast text carries the saved path after a fixed prefix, which is stripped to get the
        // file path.
        String path = ShadowToast.getTextOfLatestToast().toString().replace("下载成功 文件地址：", "");
        assertTrue(path.endsWith("1.1 施工管理概述.pdf") && new File(path).length() > 0);
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] viewer = new Intent[1];
        // The viewer intent can start after the toast, so it is polled instead of read once.
        Host.waitUntil("viewer", () -> (viewer[0] = Host.nextIntent(a)) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        ((RecyclerView) a.findViewById(R.id.listKechen)).getChildAt(1).findViewById(R.id.tvName).performClick();
        // After switching to the second chapter, which has no handout, the tap only shows a toast.
        a.findViewById(R.id.tvDownLoadFile).performClick();
        assertEquals("课程暂无讲义", ShadowToast.getTextOfLatestToast());
    }

    /** J36: an empty note and a tenth image are refused; a note earns beans once and is the user's post. */
    @Test
    public void noteReleasedAndRewarded() {
        Host.login("1001");
        ReleaseNoteActivity a = Robolectric.buildActivity(ReleaseNoteActivity.class).setup().get();
        // Releasing with empty content is refused.
        a.findViewById(R.id.tvRelease).performClick();
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        // Nine placeholder entries fill the list so that selectImg meets its limit; no real images
        // are needed.
        a.getMImgList().addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"));
        a.selectImg();
        assertEquals("最多添加9张图片", ShadowToast.getTextOfLatestToast());
        // The list is emptied again so the released note carries no images.
        a.getMImgList().clear();
        ((TextView) a.findViewById(R.id.edContent)).setText("进度控制的三种方法");
        a.findViewById(R.id.tvRelease).performClick();
        Host.waitUntil("released", a::isFinishing);
        // The success screen started after the release offers 5 beans.
        ReleaseNoteSuccessAty ok = Host.next(a, ReleaseNoteSuccessAty.class);
        assertEquals("恭喜你！您成功获得5金豆", text(ok, R.id.tvBeans));
        ok.findViewById(R.id.tvGet).performClick();
        // Claiming changes the button label to claimed.
        Host.waitUntil("claimed", () -> "已领取".equals(text(ok, R.id.tvGet)));
        // The newest post is the last element of the posts table.
        JsonObject post = table("posts").get(table("posts").size() - 1).getAsJsonObject();
        assertEquals("进度控制的三种方法", post.get("bbs_content").getAsString());
        assertEquals("1001", post.get("user_id").getAsString());
    }

    /**
     * Builds and sets up the detail screen for a course id passed as kechengId, returning the
     * controller so tests can still reach the activity after it has loaded.
     */
    private static ActivityController<KeChenDetailActivity> detail(int id) {
        return Robolectric.buildActivity(KeChenDetailActivity.class, new Intent().putExtra("kechengId", id)).setup();
    }

    /** The first part's chapter rows of the detail's catalogue tab. */
    private static RecyclerView chapters(KeChenDetailActivity a) {
        RecyclerView parts = a.findViewById(R.id.listDirectory);
        // Waits until the first part row exists and its inner list holds more than one chapter, so
        // callers can tap child 0 or 1.
        Host.waitUntil("catalogue", () -> parts.getChildCount() > 0 && ((RecyclerView) parts.getChildAt(0).findViewById(R.id.rlErjiDirectory)).getChildCount() > 1);
        return parts.getChildAt(0).findViewById(R.id.rlErjiDirectory);
    }

    /**
     * Opens the player for a course and vid, then waits until at least two chapter rows are laid
     * out so tests can tap child 1.
     */
    private static KechenVideoPlayerAty player(int course, String vid) {
        KechenVideoPlayerAty a = Robolectric.buildActivity(KechenVideoPlayerAty.class,
                new Intent().putExtra("kechenId", course).putExtra("vid", vid)).setup().get();
        RecyclerView list = a.findViewById(R.id.listKechen);
        Host.waitUntil("chapters", () -> list.getChildCount() > 1);
        return a;
    }

    private static PolyvVideoView video(Activity a) {
        // Starting at the window's decor view makes the search cover every view the activity has
        // attached.
        return find((ViewGroup) a.getWindow().getDecorView());
    }

    /**
     * Depth-first: each child is checked, groups are searched in turn, and the first
     * PolyvVideoView found is returned, or null if there is none.
     */
    private static PolyvVideoView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            PolyvVideoView found = v instanceof PolyvVideoView ? (PolyvVideoView) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static java.util.List<PolyvDownloadInfo> downloads() {
        // Reads all download records through the same helper singleton that the app uses.
        return PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getAll();
    }

    /** A table of the stand-in's store. */
    private static JsonArray table(String name) {
        // Gson returns the member array itself, not a copy, so changes to its objects change the
        // store the server reads.
        return Host.server.db.getAsJsonArray(name);
    }

    /** User 1001's purchase of course 1. */
    private static JsonObject ownership() {
        // Linear search for the row with user_id 1001 and kecheng_id 1; the object returned is the
        // store's own, so addProperty on it changes what the server sends.
        for (JsonElement e : table("user_courses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals("1001") && o.get("kecheng_id").getAsInt() == 1) return o;
        }
        // Fails the test when the store has no such row.
        throw new AssertionError("no purchase");
    }
}
