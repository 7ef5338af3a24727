// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import android.content.Context;

/** SDK settings holder. */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String config;
    private String aesKey;
    private String iv;
    private boolean multiDownloadAccount;
    private Context context;
    private java.io.File downloadDir;

    private PolyvSDKClient() {
    }

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the values; returns false because no SDK is present to accept the account config. */
    public boolean settingsWithConfigString(String config, String aesKey, String iv) {
        this.config = config;
        this.aesKey = aesKey;
        this.iv = iv;
        return false;
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No crash reporter here. */
    public void initCrashReport(Context context) {
    }

    public boolean isMultiDownloadAccount() {
        return multiDownloadAccount;
    }

    public void openMultiDownloadAccount(boolean open) {
        this.multiDownloadAccount = open;
    }

    public void setDownloadDir(java.io.File dir) {
        this.downloadDir = dir;
    }

    public java.io.File getDownloadDir() {
        return downloadDir;
    }
}
