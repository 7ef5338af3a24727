/*
 * STAND-IN for the Alipay SDK class com.alipay.sdk.app.PayTask (a billing service that cannot be
 * had here). Only the member PayUtil uses. It never pays: payV2 always answers "4000" (failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "stand-in: payment unavailable");
        result.put("result", "");
        return result;
    }
}
