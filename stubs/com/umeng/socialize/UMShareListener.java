// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, so nothing is sent: callers are told
// it failed. It holds only the members the app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
