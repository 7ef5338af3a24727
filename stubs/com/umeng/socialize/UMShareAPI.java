// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, which are not here: sign-in answers
// with a made-up profile of the platform, and a share is reported as sent. It holds only the
// members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/**
 * Sign-in through the platforms. No platform SDK is present, so nothing stays authorized and a
 * profile request answers a made-up profile of the platform (openid, iconurl, name, unionid);
 * results arrive on the main thread, after the call returns.
 */
public class UMShareAPI {
    private static volatile UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            synchronized (UMShareAPI.class) {
                if (instance == null) instance = new UMShareAPI();
            }
        }
        return instance;
    }

    /** Always false: no authorization can be obtained without the platform SDK. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** There is no stored authorization, so removing it completes at once with no data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** Reports onStart, then onComplete with the platform's made-up profile. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        final java.util.Map<String, String> profile = new java.util.HashMap<>();
        String p = platform.name().toLowerCase();
        profile.put("openid", p + "-openid-0001");
        profile.put("unionid", p + "-unionid-0001");
        profile.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
        profile.put("iconurl", "");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** Nothing is pending, so there is nothing to hand the result to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
