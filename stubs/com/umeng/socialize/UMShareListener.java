// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, which are not here: sign-in answers
// with a made-up profile of the platform, and a share is reported as sent. It holds only the
// members the app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
