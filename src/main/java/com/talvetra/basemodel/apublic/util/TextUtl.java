/*
 * Sets a TextView's text with a first-line indent equal to a tag view's width plus GAP. It falls
 * back to plain text when the tag is null or GONE.
 */
package com.talvetra.basemodel.apublic.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 标题前的标签（tag）盖在标题开头，标题首行缩进标签的宽度。
 */
public class TextUtl {
    /** 标签与标题文字的间距（px） */
    private static final int GAP = 10;

    private TextUtl() {
    }

    public static void calculateTag2(final TextView tag, final TextView content, final String text) {
        if (content == null) {
            return;
        }
        final String str = text == null ? "" : text;
        if (tag == null || tag.getVisibility() == View.GONE) {
            content.setText(str);
            return;
        }
        int width = tag.getWidth();
        // Before layout getWidth is 0, so the tag is measured with unbounded specs to get its
        // natural width. For example, a 120 px tag gives a 130 px margin on the first line and 0
        // on later lines.
        if (width <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tag.measure(spec, spec);
            width = tag.getMeasuredWidth();
        }
        SpannableString span = new SpannableString(str);
        span.setSpan(new LeadingMarginSpan.Standard(width + GAP, 0), 0, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setText(span);
    }
}
