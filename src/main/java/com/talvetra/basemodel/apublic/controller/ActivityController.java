/*
 * Keeps a static list of live activities, filled by lifecycle callbacks that register installs, so
 * the list stays empty until register is called. A created activity is added once, and a resumed
 * one that is already listed moves to the end. A destroyed one is removed, so the end of the list
 * is the screen most recently shown. Lookups and finishes match activities by class name, so every
 * instance of one class shares a tag. All access locks on the list, and the finish methods loop
 * over a copy so that later removals never disturb the loop.
 */
package com.talvetra.basemodel.apublic.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 管理：记录所有存活的 Activity，tag 为 Activity 的类名（getClass().getName()）。
 * register(Application) 注册生命周期回调后自动记录，无需各页面手动添加。
 */
public class ActivityController {
    /** 按创建顺序排列，最近一次 resume 的排在最后 */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityController() {
    }

    /**
     * 在 Application.onCreate 中调用一次。
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // An activity that resumes without being listed, such as one created before
                // register ran, is not added here.
                synchronized (activities) {
                    // 当前页面移到末尾
                    if (activities.remove(activity)) {
                        activities.add(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    private static void add(Activity activity) {
        synchronized (activities) {
            // Keeps one entry per instance even if creation is reported twice.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    private static String tagOf(Activity activity) {
        return activity.getClass().getName();
    }

    /**
     * 当前（最近显示的）Activity，没有时返回 null。
     */
    public static Activity getCurrActivity() {
        synchronized (activities) {
            // Scans from the end and skips finishing activities. For example, with [A, B] where B
            // is finishing, A is returned.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * 是否已有该 tag 的（未在关闭的）Activity。
     */
    public static boolean hasAdded(String tag) {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (!activity.isFinishing() && tagOf(activity).equals(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 关闭除这些 tag 以外的所有 Activity。
     */
    public static void finishIgnoreTag(String... tags) {
        // Activities whose class name is in tags are kept. With no tags passed, every listed
        // activity is finished.
        List<String> ignore = Arrays.asList(tags);
        for (Activity activity : snapshot()) {
            if (!ignore.contains(tagOf(activity))) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭这些 tag 的 Activity。
     */
    public static void removeActivity(String[] tags) {
        List<String> remove = Arrays.asList(tags);
        for (Activity activity : snapshot()) {
            if (remove.contains(tagOf(activity))) {
                activity.finish();
            }
        }
    }

    public static void removeActivity(String tag) {
        removeActivity(new String[]{tag});
    }

    public static void removeActivity(String tag1, String tag2) {
        removeActivity(new String[]{tag1, tag2});
    }

    /**
     * 关闭所有 Activity（退出应用）。
     */
    public static void finishAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /**
     * The copy is taken under the lock, so callers can call finish while iterating without holding
     * the lock.
     */
    private static List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }
}
