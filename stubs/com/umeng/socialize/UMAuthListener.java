// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, which are not here: sign-in answers
// with a made-up profile of the platform, and a share is reported as sent. It holds only the
// members the app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Result of a sign-in, profile or sign-out request. */
public interface UMAuthListener {
    int ACTION_AUTHORIZE = 0;
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
