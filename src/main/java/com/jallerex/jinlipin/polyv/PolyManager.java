/*
 * Sets up the Polyv video SDK through an eagerly built singleton. init stores the Application,
 * starts the screencast helper, then configures the SDK client with multi-account downloads, crash
 * reporting and a queue of three downloads. Download setup runs during init only if setUserId was
 * called first; otherwise initDownloadDir does it later.
 */
package com.jallerex.jinlipin.polyv;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.screencast.PolyvScreencastHelper;

public class PolyManager {

    /**
     * Created at class load, so getPolyManager never returns null.
     */
    private static PolyManager polyManager = new PolyManager();
    private String aeskey = "YOUR_POLYV_AES_KEY";
    private String iv = "YOUR_POLYV_IV";
    private Application mApplication;
    private String userId = "";

    private PolyManager() {
    }

    public static PolyManager getPolyManager() {
        return polyManager;
    }

    public void init(Application application) {
        this.mApplication = application;
        // mApplication must be assigned first, since both helpers read it.
        initScreencast();
        initPolyvCilent();
    }

    private void initScreencast() {
        PolyvScreencastHelper.init("YOUR_SCREENCAST_APP_ID", "YOUR_SCREENCAST_APP_SECRET");
        PolyvScreencastHelper.getInstance(mApplication);
    }

    /**
     * Returns this for chaining, as in setUserId(id).init(app); calling it after init changes
     * nothing already set up.
     */
    public PolyManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    private void initPolyvCilent() {
        PolyvSDKClient client = PolyvSDKClient.getInstance();

        openMultiAccount();
        client.settingsWithConfigString("YOUR_POLYV_CONFIG_STRING"
                , aeskey, iv);
        client.initSetting(mApplication);
        client.initCrashReport(mApplication);
        if (!TextUtils.isEmpty(userId)) {
            initDownloadDir(userId,mApplication);
        }
        // 设置最大下载数
        int maxThreadNum = 3;
        PolyvDownloaderManager.setDownloadQueueCount(maxThreadNum);
    }

    public void initDownloadDir(String userId, Context context) {
        // Both branches pass the application context; the user id is used only in multi-account
        // mode.
        if (PolyvSDKClient.getInstance().isMultiDownloadAccount()) {
            PolyvUserClient.getInstance().login(userId, context.getApplicationContext());
        } else {
            PolyvUserClient.getInstance().initDownloadDir(context.getApplicationContext());
        }
    }

    /**
     * 开启多帐号支持
     */
    private void openMultiAccount(){
        PolyvSDKClient.getInstance().openMultiDownloadAccount(true);
    }
}
