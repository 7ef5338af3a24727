/*
 * Formats dates as year-month-day or year-month text.
 */
package com.talvetra.basemodel.apublic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * yyyy-MM-dd；date 为空返回 ""。
     */
    public static String formatDate4(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM；date 为空返回 ""。
     */
    public static String formatDate6(Date date) {
        return format(date, "yyyy-MM");
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
