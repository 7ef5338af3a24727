/*
 * Strips leading zeros from an EditText's text after each change, keeping one zero before a
 * decimal point. For example, "007" loses two zeros and becomes "7", and "00.5" loses one and
 * becomes "0.5". A lone "0" is deleted entirely, because its zero count equals the length.
 */
package com.talvetra.basemodel.apublic.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入框：不允许以 0 开头，输入的前导 0 会被去掉（小数 "0.x" 除外）。
 */
public class FirstNoZeroTextWatcherController implements TextWatcher {
    private final EditText editText;

    public FirstNoZeroTextWatcherController(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int zeros = 0;
        while (zeros < s.length() && s.charAt(zeros) == '0') {
            zeros++;
        }
        // "0.5" 这种小数保留一个 0
        if (zeros > 0 && zeros < s.length() && s.charAt(zeros) == '.') {
            zeros--;
        }
        if (zeros > 0) {
            // 删除会再次触发 afterTextChanged，此时已无前导 0
            s.delete(0, zeros);
        }
    }
}
