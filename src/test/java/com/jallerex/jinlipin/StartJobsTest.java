/*
 * Runs the real splash, direction-choice and main activities under Robolectric and checks what a
 * first-time user meets there. Each test leans on Host to reset state, advance the main looper
 * until a condition holds, and read which activity was started next. The assertions also pin the
 * data the server returns: three categories after the splash, two chips in the first direction
 * group, two featured questions and a default home title.
 */
package com.jallerex.jinlipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerex.jinlipin.ui.activity.LeadActivity;
import com.jallerex.jinlipin.ui.activity.SelectCertificateAty;
import com.jallerex.jinlipin.ui.activity.SplashAty;
import com.jallerex.jinlipin.ui.activity.login.RegisterActivity;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;
import com.talvetra.basemodel.apublic.constants.Constants;
import com.talvetra.basemodel.apublic.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01, J02 and the main window, through App and the real activities against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so preferences or server state left by the previous test do not
        // shape this one.
        Host.reset();
        // Grants the same list the tour uses before any activity is built, so permission checks in
        // these screens report granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTour.PERMISSIONS);
    }

    /** J01: agreement first (Back ignored), then the countdown, then the guide on the first launch. */
    @Test
    public void firstLaunchGoesThroughAgreementAndGuide() {
        // setup() runs create, start, resume and makes the window visible, so the splash is on
        // screen before any time is advanced.
        SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        // The agreement window is not expected at once; after one second the wait keeps idling the
        // looper until it is showing.
        Host.idleFor(1000);
        Host.waitUntil("the agreement", () -> Host.popup() != null && Host.popup().isShowing());
        PopupWindow agreement = Host.popup();
        assertTrue(((TextView) agreement.getContentView().findViewById(R.id.tvAgreement)).getText().toString().contains("用户协议"));
        // Back while the agreement is open must leave the splash running, so the agreement cannot
        // be skipped this way.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        agreement.getContentView().findViewById(R.id.tvCommit).performClick();
        // Accepting stores isAgreement as true; false is what get returns when the key was never
        // written.
        assertEquals(true, SPUtils.get(splash, "isAgreement", false));
        Host.idleFor(1000);
        // Countdown trace: one second after accepting the label reads 2s, and the further 2.5
        // seconds carry it past zero to the next screen.
        assertEquals("2s", ((TextView) splash.findViewById(R.id.tvTime)).getText().toString());
        Host.idleFor(2500);
        // On a first launch the countdown leads to the guide, so LeadActivity is the expected next
        // screen.
        Host.next(splash, LeadActivity.class);
        // App.cateList is filled while the splash runs; three entries is what the server returns
        // here.
        assertEquals(3, App.cateList.size());
    }

    /** J02: the chosen direction is kept and the home tab shows it; finishing with none keeps nothing. */
    @Test
    public void chosenExamDirectionIsKeptAndShown() {
        SelectCertificateAty select = Robolectric.buildActivity(SelectCertificateAty.class).setup().get();
        RecyclerView list = select.findViewById(R.id.listCertificate);
        // The list fills asynchronously, so the test waits for an adapter and at least one row
        // before tapping finish.
        Host.waitUntil("directions", () -> list.getAdapter() != null && list.getChildCount() > 0);
        select.findViewById(R.id.tvFinish).performClick();
        // With no chip chosen, finish leaves CERT_ID unwritten and get falls back to 0, yet the
        // main screen still opens.
        assertEquals((Object) 0, SPUtils.get(select, Constants.CERT_ID, 0));
        Host.next(select, MainActivity.class);
        // The controller is kept so the main screen can later be paused and resumed after a
        // direction is chosen.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        select = Robolectric.buildActivity(SelectCertificateAty.class).setup().get();
        RecyclerView again = select.findViewById(R.id.listCertificate);
        Host.waitUntil("directions", () -> again.getAdapter() != null && again.getChildCount() > 0);
        RecyclerView chips = again.getChildAt(0).findViewById(R.id.mFlowLayoutAuto);
        // Chips load after the row appears; exactly two are expected in the first group.
        Host.waitUntil("chips", () -> chips.getChildCount() == 2);
        chips.getChildAt(1).findViewById(R.id.tvTitle).performClick();
        select.findViewById(R.id.tvFinish).performClick();
        // Picking the second chip and finishing stores 12 as CERT_ID.
        assertEquals((Object) 12, SPUtils.get(select, Constants.CERT_ID, 0));
        // This time finish opens no new screen, so no next intent is recorded.
        assertEquals(null, Host.nextIntent(select));
        // After the pause and resume, the home title is expected to change to the chosen
        // direction's name.
        main.pause().resume();
        TextView title = main.get().findViewById(R.id.tvCertName);
        Host.waitUntil("the home title", () -> "二级建造师".equals(title.getText().toString()));
    }

    /** The main window: home filled from the server, study asks to log in, Back twice on home exits. */
    @Test
    public void mainWindowShowsTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tvCertName);
        // Before any choice, home shows the default direction name from the server.
        Host.waitUntil("home data", () -> "一级建造师".equals(title.getText().toString()));
        RecyclerView questions = main.findViewById(R.id.listQuestion);
        Host.waitUntil("featured questions", () -> questions.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.rbStudy).performClick();
        // Logged out, tapping study opens RegisterActivity and home stays the checked tab.
        assertEquals(RegisterActivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rbHome)).isChecked());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first Back only warns; the second finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
