/*
 * Converts dp to px using the display density, with system resources as the fallback when no
 * Context is given. For example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28, and
 * negatives round away from zero the same way.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算。
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }
}
