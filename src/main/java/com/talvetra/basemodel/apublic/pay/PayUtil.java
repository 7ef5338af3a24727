/*
 * Starts payments with Alipay or WeChat and reports the outcome in two different ways. The Alipay
 * path runs the blocking SDK call on a new thread and posts a boolean to the main thread through
 * PayView. An exception or a missing result counts as failure. The WeChat path only launches the
 * app, and its result arrives later as a WxPayResult event. If the request cannot be sent, a
 * failure event is posted at once.
 */
package com.talvetra.basemodel.apublic.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付：支付宝、微信。
 */
public class PayUtil {

    /** 支付宝支付成功的 resultStatus */
    private static final String ALIPAY_SUCCESS = "9000";

    public interface PayView {
        /** 支付结果，在主线程回调 */
        void getRusult(boolean success);
    }

    private PayUtil() {
    }

    /**
     * 支付宝支付：orderInfo 为服务端签好的订单串。支付在子线程进行，结果回到主线程。
     */
    public static void zhifubao(final Activity activity, final String orderInfo, final PayView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Without an activity nothing is started, but the failure is still delivered through the
        // main-thread queue like every other result.
        if (activity == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    view.getRusult(false);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // payV2 blocks until the user finishes, which is why it runs off the main
                    // thread. The true argument asks the SDK to show its own loading UI.
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    success = result != null && ALIPAY_SUCCESS.equals(result.get("resultStatus"));
                } catch (Exception e) {
                    success = false;
                }
                // Copied into a final local so the posted Runnable can capture it.
                final boolean paid = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.getRusult(paid);
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付：调起微信，结果以 WxPayResult 经 EventBus 返回；调起失败时直接发送失败结果（-1）。
     */
    public static void WxPay(WinxinPayResult.DataBean.PayInfoBean payInfo, Context context) {
        // sent stays false for null input or when sendReq returns false, and both cases lead to
        // the -1 event below.
        boolean sent = false;
        if (payInfo != null && context != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), payInfo.appid);
            api.registerApp(payInfo.appid);
            PayReq req = new PayReq();
            req.appId = payInfo.appid;
            req.partnerId = payInfo.partnerid;
            req.prepayId = payInfo.prepayid;
            req.packageValue = payInfo.packageX;
            req.nonceStr = payInfo.noncestr;
            req.timeStamp = payInfo.timestamp;
            req.sign = payInfo.sign;
            sent = api.sendReq(req);
        }
        if (!sent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new WxPayResult(-1));
                }
            });
        }
    }
}
