/*
 * Wraps one lazily built Dialog holding a spinner and an optional message. showDialog builds it on
 * first use, updates the message and shows it if hidden; closeDialog dismisses it only while it is
 * showing. The same Dialog and TextView are reused for every later call.
 */
package com.talvetra.basemodel.apublic.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框（可带文字），界面由代码生成。关闭未显示的对话框无副作用。
 */
public class ProgressDialogs {
    private final Context context;
    private Dialog dialog;
    private TextView tvMsg;

    public ProgressDialogs(Context context) {
        this.context = context;
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String msg) {
        // A null context or a finishing activity makes the call do nothing; a context that is not
        // an activity goes on as given.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = build();
        }
        // tvMsg is assigned inside build(), so this line relies on the build above. A null or
        // empty message hides the text and leaves just the spinner.
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Calling again while the dialog is visible only replaces the message.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 窗口已随 Activity 销毁
            }
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        root.addView(tvMsg, lp);

        d.setContentView(root);
        // Touching outside does not close it; setCancelable is left unchanged, so the Back key
        // still can.
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded dark root show its corners, with
            // the screen behind dimmed at 0.2.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        return d;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, at density 2.75, dp(20) gives 55 and
        // dp(10) gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
