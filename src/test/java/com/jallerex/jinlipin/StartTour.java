/*
 * Walks the app the way a new user would: it asks the package manager for the launcher intent,
 * builds whichever activity that names, accepts the agreement, waits out the countdown, pages the
 * guide, finishes direction choice without choosing, then taps each bottom tab. At every stop,
 * show lets queued work run, prints all texts in the window through Host.texts and saves a
 * screenshot under the stop's name. NATIVE graphics mode makes Robolectric draw real pixels for
 * those screenshots. Each Host.next hands its activity to the following step, so the steps must
 * stay in this order.
 */
package com.jallerex.jinlipin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;


import com.jallerex.jinlipin.ui.activity.LeadActivity;
import com.jallerex.jinlipin.ui.activity.SelectCertificateAty;
import com.jallerex.jinlipin.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What Start runs: the launcher, then each screen a new user meets, printed and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    /**
     * Six runtime permissions, shared with StartJobsTest and granted before the first activity is
     * built.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.MODIFY_AUDIO_SETTINGS"};

    @Test
    public void tour() throws Exception {
        // Host.server() is touched before any activity exists; its base URL is printed for the
        // run's log.
        System.out.println("API stand-in at " + Host.server().baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jallerex.jinlipin");
        // Class.forName plus asSubclass turn the manifest's launcher component into an Activity
        // class, and the launch intent is passed along with it.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash, "01-splash");
        Host.idleFor(1000);
        Host.waitUntil("the agreement window", () -> Host.popup() != null && Host.popup().isShowing());
        PopupWindow agreement = Host.popup();
        // The agreement lives in a popup, not the activity window, so its own content view is
        // printed and drawn.
        print("02-agreement", agreement.getContentView());
        Host.screenshot(agreement.getContentView(), "02-agreement");
        agreement.getContentView().findViewById(R.id.tvCommit).performClick();
        Host.idleFor(1000);
        show(splash, "03-countdown");
        // Three seconds carry the countdown past zero so the splash opens the guide.
        Host.idleFor(3000);
        LeadActivity lead = Host.next(splash, LeadActivity.class);
        show(lead, "04-guide");
        ((androidx.viewpager2.widget.ViewPager2) lead.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        show(lead, "04-guide-last");
        lead.findViewById(R.id.toMain).performClick();
        SelectCertificateAty select = Host.next(lead, SelectCertificateAty.class);
        // Only an adapter is awaited; nothing is chosen, so finish opens the main screen with no
        // direction stored.
        Host.waitUntil("the exam directions", () -> ((androidx.recyclerview.widget.RecyclerView) select.findViewById(R.id.listCertificate)).getAdapter() != null);
        show(select, "05-exam-direction");
        select.findViewById(R.id.tvFinish).performClick();
        MainActivity main = Host.next(select, MainActivity.class);
        // tabs and names are parallel: index i pairs a tab with its screenshot name, so both
        // arrays need the same length and order.
        int[] tabs = {R.id.rbHome, R.id.rbStudy, R.id.rbTiwen, R.id.rbFaxian, R.id.rbMe};
        String[] names = {"06-home", "07-study", "08-ask", "09-find", "10-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is always true; the call only lets queued work run after the click.
            Host.waitUntil("the tab", () -> true);
            Host.idleFor(500);
            show(main, names[i]);
            // A tab that needs login starts another screen; taking that intent and tapping home
            // puts the user back on home before the next tab.
            Intent login = Host.nextIntent(main);
            System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            if (login != null) {
                System.out.println("   (logged out: opens " + login.getComponent().getShortClassName() + ")");
                main.findViewById(R.id.rbHome).performClick();
            }
        }
    }

    /**
     * The always-true wait lets pending work settle before the window is read and drawn; the
     * printed label adds the activity's class name.
     */
    static void show(Activity a, String name) throws Exception {
        Host.waitUntil(name, () -> true);
        print(name + " " + a.getClass().getSimpleName(), a.getWindow().getDecorView());
        Host.screenshot(a.getWindow().getDecorView(), name);
    }

    /**
     * One line per screen: its name, then every text Host.texts finds under the view.
     */
    static void print(String name, View v) {
        System.out.println("== " + name + ": " + Host.texts(v));
    }
}
