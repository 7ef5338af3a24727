// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk.screencast;

import android.content.Context;

/** Screen casting setup; casting itself is not part of this stand-in. */
public class PolyvScreencastHelper {
    private static String appId;
    private static String appSecret;
    private static PolyvScreencastHelper instance;
    private final Context context;

    private PolyvScreencastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static synchronized PolyvScreencastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PolyvScreencastHelper(context);
        }
        return instance;
    }
}
