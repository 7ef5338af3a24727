/*
 * Immutable holder for one payment outcome code sent through EventBus.
 */
package com.talvetra.basemodel.apublic.pay;

/**
 * 微信支付结果（EventBus 事件）：code 0 成功，-1 失败，-2 取消。
 */
public class WxPayResult {
    private final int code;

    public WxPayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
