/*
 * Compares app version strings and hands APK files to the system installer. sub returns a signed
 * difference: two five-character versions are split at the first dot by findKeyBegin and
 * findBeginKeyLast, other inputs are subtracted as decimals, and strings with several dots fall
 * back to compareVersion, which returns 1, 0 or -1.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.math.BigDecimal;

public class AppUtil {

    /**
     * String相减
     */
    public static double sub(String start, String last) {
        double offset = 0.00;

        // Null or empty input on either side yields 0, the same result as equal versions.
        if (start == null || start.isEmpty() || last == null || last.isEmpty())
            return offset;

        //小版本号判断
        if (start.length() == 5 && last.length() == 5) {
            // For "1.2.3" against "1.2.1" the leading "1"s tie, so the remainders "2.3" and "2.1"
            // are subtracted, giving about 0.2.
            if (stringToInt(findKeyBegin(start, ".")) > stringToInt(findKeyBegin(last, ".")))
                return 1;
            if (stringToInt(findKeyBegin(start, ".")) < stringToInt(findKeyBegin(last, ".")))
                return -1;

            start = findBeginKeyLast(start, ".");
            last = findBeginKeyLast(last, ".");
            return new BigDecimal(start).subtract(new BigDecimal(last)).doubleValue();
        }

        // Here "2.0" minus "1.5" gives 0.5; "1.2.10" is not one decimal, so NumberFormatException
        // sends it to compareVersion, which gives 1 against "1.2.9".
        try {
            BigDecimal bigDecimal = new BigDecimal(start);
            BigDecimal bigDecimal2 = new BigDecimal(last);

            Log.e("----", bigDecimal.subtract(bigDecimal2).doubleValue() + "");
            return bigDecimal.subtract(bigDecimal2).doubleValue();
        } catch (NumberFormatException e) {
            return compareVersion(start, last);
        }
    }

    /**
     * Null or non-integer input yields -10 rather than throwing, so it ranks below any
     * non-negative segment in sub.
     */
    public static int stringToInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -10;
        }
    }

    /**
     * 获取key之前的字符串
     */
    public static String findKeyBegin(String text, String key) {
        if (text == null || key == null)
            return null;

        int beginIndex = 0;
        int keyIndex = text.indexOf(key);

        // A key at index 0 does not cut, so ".5" comes back whole, as does text without the key.
        if (keyIndex > 0) {
            return text.substring(beginIndex, keyIndex);
        }

        return text;
    }

    /**
     * 获取key之后的字符串
     */
    public static String findBeginKeyLast(String text, String key) {
        if (text == null || key == null)
            return null;

        int keyIndex = text.indexOf(key);

        // A key at index 0 still counts here; "1.2.3" gives "2.3".
        if (keyIndex >= 0) {
            return text.substring(keyIndex + key.length());
        }

        return text;
    }


    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        // Stays empty when NameNotFoundException is thrown.
        String VersionName = "";
        try {
            Context mConext = context.getApplicationContext();
            PackageManager pm = mConext.getPackageManager();
            VersionName = (pm.getPackageInfo(mConext.getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VersionName;
    }




    /**
     * 安装apk
     */
    public static void installApk(Context context,File file) {
        install(context,file);
    }


    private static void install(Context context,File
            file) {
        LgUtil.e(file.getAbsolutePath());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.N) {       //7.0及以上
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    //添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(context, "com.jallerex.jinlipin.fileprovider", file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    /**
     * 对比两个版本的版本号
     */
    public static int compareVersion(String curVersion, String lastVersion) {
        // Segments split on dots or underscores are compared left to right; the assignment in the
        // loop condition leaves diff at the first nonzero difference, or 0. On a tie, any nonzero
        // extra segment wins: "1.2.1" vs "1.2" gives 1, "1.2" vs "1.2.0" gives 0.
        if (curVersion.equals(lastVersion)) return 0;
        String[] versionArray1 = curVersion.split("[._]");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = lastVersion.split("[._]");
        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        long diff = 0;
        while (idx < minLength
                && (diff = Long.parseLong(versionArray1[idx]) - Long.parseLong(versionArray2[idx])) == 0) {//逐段比较
            idx++;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        if (diff == 0) {
            for (int k = idx; k < versionArray1.length; k++) {
                if (Long.parseLong(versionArray1[k]) > 0) {//比后面的字段，只要有一个不为零，即为大；
                    return 1;
                }
            }
            for (int k = idx; k < versionArray2.length; k++) {
                if (Long.parseLong(versionArray2[k]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
