/*
 * Builds styled text by putting a color or absolute-size span on the first match of each given
 * substring. The single-part overload wraps its argument in an array. Null text becomes empty, and
 * empty, missing or unmatched parts are skipped.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talvetra.basemodel.apublic.base.BaseApplication;

/**
 * 改变文字中部分内容的样式。
 * type 1：value 为颜色资源 id；type 2：value 为字号（dp）。
 */
public class SpannableUtil {
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_SIZE = 2;

    private SpannableUtil() {
    }

    public static SpannableStringBuilder changePartText(Context context, int type, int value, String text, String part) {
        return changePartText(context, type, value, text, new String[]{part});
    }

    /**
     * 每个 part 在 text 中第一次出现的位置设置样式。
     */
    public static SpannableStringBuilder changePartText(Context context, int type, int value, String text, String[] parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (parts == null) {
            return builder;
        }
        // Color lookup needs a Context, so the application context is the fallback. Without
        // either, color spans are skipped but size spans still apply.
        Context ctx = context != null ? context : BaseApplication.context;
        String str = builder.toString();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            int start = str.indexOf(part);
            if (start < 0) {
                continue;
            }
            Object span;
            if (type == TYPE_COLOR) {
                if (ctx == null) {
                    continue;
                }
                span = new ForegroundColorSpan(ContextCompat.getColor(ctx, value));
            } else if (type == TYPE_SIZE) {
                // true makes value a size in dip, so 16 means 16 dp.
                span = new AbsoluteSizeSpan(value, true);
            } else {
                continue;
            }
            // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled. Overlapping parts
            // each get their own span.
            builder.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
