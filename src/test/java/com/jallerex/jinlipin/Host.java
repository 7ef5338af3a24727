package com.jallerex.jinlipin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.ApiServer;

/** The host's part for tests and the start: the stand-in server, the looper, screens. */
public final class Host {
    public static ApiServer server;

    private Host() {
    }

    /** Starts the stand-in server once per JVM; the app finds it through api.base. */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer().start(0);
        }
        return server;
    }

    /** A fresh start for each test: the store as seeded, no tracked activities, logged out, no route debounce. */
    public static void reset() throws Exception {
        server().reset();
        com.talvetra.basemodel.apublic.controller.ActivityController.finishAll();
        App.userId = "";
        App.userInfo = new com.jallerex.jinlipin.bean.UserBean.DataBean();
        App.cateList.clear();
        java.lang.reflect.Field last = com.talvetra.basemodel.apublic.route.RouteManager.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        waitUntil("routes", () -> com.talvetra.basemodel.apublic.route.RouteManager.getInstance() != null
                && routeKnown("app/login"));
    }

    /** Logs in as the stand-in's user with this id, as a successful login leaves the app. */
    public static void login(String userId) {
        App.Companion.setUserId(userId);
    }

    static boolean routeKnown(String path) {
        try {
            Class<?> c = Class.forName("com.talvetra.basemodel.apublic.route.ActivityPathManger");
            java.lang.reflect.Method get = c.getDeclaredMethod("getInstance");
            get.setAccessible(true);
            java.lang.reflect.Method find = c.getDeclaredMethod("getActivity", String.class);
            find.setAccessible(true);
            return find.invoke(get.invoke(null), path) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the step with the stand-in server down, as with no network, until the failure's toast shows; then brings it back. */
    public static void offline(Runnable step) throws Exception {
        int port = server().port();
        server.stop();
        try {
            step.run();
            waitUntil("the network error", () -> RuntimeEnvironment.getApplication().getString(com.talvetra.basemodel.apublic.R.string.net_error).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start(port);
        }
    }

    /** Runs the main looper until the condition holds (results arrive from io threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, firing delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one (or the application) started, or null. */
    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        return c.get();
    }

    /** The list's row at this adapter position (an XRecyclerView's position 0 is its refresh row), laid out so it can be tapped. */
    public static View item(RecyclerView list, int position) {
        waitUntil("row " + position + " of the list", () -> laidOut(list, position) != null);
        return laidOut(list, position);
    }

    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Counts the answers that a fragment's list shows (each notifyDataSetChanged of its adapter) from the fragment's view on; call before the activity is set up. */
    public static int[] answers(FragmentActivity a, Predicate<Fragment> which, int listId) {
        int[] answers = {0};
        a.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (which.test(f)) ((RecyclerView) v.findViewById(listId)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        answers[0]++;
                    }
                });
            }
        }, true);
        return answers;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the option picker shown last, scrolls the wheel to the item and taps 确定. */
    public static void pick(String item) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker wheel = dialog.findViewById(com.bigkoo.pickerview.R.id.options1);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** The first view under v that shows this text, or null. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The stand-in's store. */
    public static JsonObject db() {
        return server.db;
    }

    /** The store's row of a table whose field has this value, or null. */
    public static JsonObject row(String table, String field, String value) {
        synchronized (server) {
            for (JsonElement e : server.db.getAsJsonArray(table)) {
                if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store's newest row of a table. */
    public static JsonObject last(String table) {
        synchronized (server) {
            JsonArray rows = server.db.getAsJsonArray(table);
            return rows.get(rows.size() - 1).getAsJsonObject();
        }
    }

    /** The text of one of the activity's views. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of one of the fragment's views. */
    public static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the view into target/screens/NAME.png (needs native graphics). */
    public static void screenshot(View v, String name) throws Exception {
        int w = v.getWidth() > 0 ? v.getWidth() : 1080, h = v.getHeight() > 0 ? v.getHeight() : 1920;
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, w, v.getMeasuredHeight());
            h = Math.max(v.getMeasuredHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
