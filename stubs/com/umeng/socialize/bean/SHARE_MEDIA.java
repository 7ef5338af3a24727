// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which no registry here serves. Sign-in
// and sharing through WeChat/QQ need their SDKs and accounts, so nothing is sent: callers are told
// it failed. It holds only the members the app calls.
package com.umeng.socialize.bean;

/** The share/sign-in platforms the app names. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SMS
}
