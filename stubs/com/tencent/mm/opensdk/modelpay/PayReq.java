/*
 * STAND-IN for the WeChat OpenSDK class com.tencent.mm.opensdk.modelpay.PayReq (billing SDK that
 * cannot be had here). Only the fields PayUtil sets.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
