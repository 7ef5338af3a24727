/*
 * Caps an EditText's length and mirrors the current count into a counter view as "count/max". The
 * constructor installs the length filter and shows the starting count. afterTextChanged trims any
 * excess and refreshes the counter after each change.
 */
package com.talvetra.basemodel.apublic.controller;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框字数限制，并在 counter 中显示 "已输入/最大" 字数。
 */
public class TextWatcherController implements TextWatcher {
    private final EditText editText;
    private final int maxLength;
    private final TextView counter;

    public TextWatcherController(EditText editText, int maxLength, TextView counter) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.counter = counter;
        if (editText != null) {
            // setFilters replaces any filters already on the field, such as those set in the
            // layout.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        showCount(editText == null ? 0 : editText.length());
    }

    private void showCount(int count) {
        if (counter != null) {
            counter.setText(count + "/" + maxLength);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Extra trim in case longer text gets in. With maxLength 10 and 12 characters, the last
        // two are cut. The delete triggers another afterTextChanged, and the counter ends at
        // 10/10.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
        showCount(s.length());
    }
}
