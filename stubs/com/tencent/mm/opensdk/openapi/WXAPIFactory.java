/*
 * STAND-IN for the WeChat OpenSDK class com.tencent.mm.opensdk.openapi.WXAPIFactory (billing SDK
 * that cannot be had here). The API it returns never reaches WeChat: registerApp and sendReq
 * always answer false, so no payment is ever made.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
