package com.jallerex.jinlipin.polyv;

import android.content.Context;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

/**
 * Points the Polyv SDK's download directory at a folder of the signed-in user, so every account
 * keeps its own downloads. Before login and after logout the shared default folder is used.
 */
public class PolyvUserClient {
    private static final String DOWNLOAD_DIR = "polyvdownload";

    private static PolyvUserClient polyvUserClient = new PolyvUserClient();

    private PolyvUserClient() {
    }

    public static PolyvUserClient getInstance() {
        return polyvUserClient;
    }

    public void login(String userId, Context context) {
        setDownloadDir(new File(getRootDir(context), userId));
    }

    public void logout(Context context) {
        initDownloadDir(context);
    }

    public void initDownloadDir(Context context) {
        setDownloadDir(getRootDir(context));
    }

    private File getRootDir(Context context) {
        File baseDir = context.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        return new File(baseDir, DOWNLOAD_DIR);
    }

    private void setDownloadDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PolyvSDKClient.getInstance().setDownloadDir(dir);
    }
}
