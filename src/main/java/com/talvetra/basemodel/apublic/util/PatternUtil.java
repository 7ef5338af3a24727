/*
 * Extracts a lowercase file extension from a URL string.
 */
package com.talvetra.basemodel.apublic.util;

/**
 * 字符串解析。
 */
public class PatternUtil {

    private PatternUtil() {
    }

    /**
     * 地址的文件后缀（不带点，小写），如 "http://a/b.PDF?x=1" 得到 "pdf"；没有后缀返回 ""。
     */
    public static String parseSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase();
    }
}
