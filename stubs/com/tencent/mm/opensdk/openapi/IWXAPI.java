/*
 * STAND-IN for the WeChat OpenSDK interface com.tencent.mm.opensdk.openapi.IWXAPI (billing SDK
 * that cannot be had here). Only the members PayUtil uses.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
