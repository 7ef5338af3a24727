/*
 * Holds the server's WeChat order response, which Gson fills through the private fields. The
 * launch parameters are reached with getData().getPayInfo(). Either step may be null if the
 * response lacks that object.
 */
package com.talvetra.basemodel.apublic.pay;

/**
 * 微信支付下单返回，payInfo 为调起微信支付所需参数。
 */
public class WinxinPayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PayInfoBean payInfo;

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        /**
         * 字段名与微信 PayReq 一致（package 是关键字，用 packageX 接收）。
         */
        public static class PayInfoBean {
            public String appid;
            public String partnerid;
            public String prepayid;
            @com.google.gson.annotations.SerializedName("package")
            public String packageX;
            public String noncestr;
            public String timestamp;
            public String sign;
        }
    }
}
