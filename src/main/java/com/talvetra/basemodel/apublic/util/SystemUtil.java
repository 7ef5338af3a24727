/*
 * Reads the device's ANDROID_ID from secure settings and never returns null.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息。
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * 设备唯一标识。新系统不允许应用读取 IMEI，这里使用 ANDROID_ID；取不到时返回 ""。
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
