/*
 * STAND-IN for the WeChat OpenSDK class com.tencent.mm.opensdk.modelbase.BaseReq (billing SDK
 * that cannot be had here). Only what PayUtil uses.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
