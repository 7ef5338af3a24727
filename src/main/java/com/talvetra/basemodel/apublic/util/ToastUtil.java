/*
 * Shows short or long toasts with the application-wide context from any thread, and does nothing
 * when that context is null or the message is null or empty.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvetra.basemodel.apublic.base.BaseApplication;

/**
 * Toast 工具：使用 Application 的 context，可在任意线程调用（切到主线程显示）。
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted toasts run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        final Context context = BaseApplication.context;
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        };
        // On the main thread the toast appears at once; from any other thread it is posted and
        // shows after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
