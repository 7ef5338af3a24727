/*
 * Drives a countdown on a TextView: once started, each tick disables the view and shows the
 * seconds left, and finishing restores its label and clickability. The view is held weakly so a
 * pending timer does not keep it alive.
 */
package com.talvetra.basemodel.apublic.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownTimerUtils extends CountDownTimer {

    private WeakReference<TextView> mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = new WeakReference<TextView>(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null && mTextView.get() != null) {
            mTextView.get().setClickable(false);//设置不可点击
            // Integer division truncates, so 59,500 ms left shows "59s".
            mTextView.get().setText(millisUntilFinished / 1000 + "s");//设置倒计时时间
        }

    }

    @Override
    public void onFinish() {
        TextView textView = mTextView.get();
        if (textView == null) {
            return;
        }
        textView.setText("发送验证码");
        textView.setClickable(true);//重新获得点击
    }
}
