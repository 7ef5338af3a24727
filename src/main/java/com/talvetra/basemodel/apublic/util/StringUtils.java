/*
 * Formats byte counts in binary 1024 steps with two decimals.
 */
package com.talvetra.basemodel.apublic.util;

import java.util.Locale;

/**
 * 字符串格式化。
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 字节数转可读大小，如 0B、512B、1.50KB、2.00MB、1.20GB。
     */
    public static String size(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        // For example, 1536 gives 1.50KB and 1048576 gives 1.00MB. Locale.US keeps the decimal
        // point a dot, and negative counts show as 0B.
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
