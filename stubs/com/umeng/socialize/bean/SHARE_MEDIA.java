// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, which are not here: sign-in answers
// with a made-up profile of the platform, and a share is reported as sent. It holds only the
// members the app calls.
package com.umeng.socialize.bean;

/** The share/sign-in platforms the app names. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SMS
}
