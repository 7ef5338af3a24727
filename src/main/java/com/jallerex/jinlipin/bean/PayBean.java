/*
 * Holds data as a single String, not a nested object, so any fields inside it must be parsed from
 * that text.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class PayBean extends BaseBean {

    /**
     * data : {"timestamp":0,"sign":"YOUR_SIGN","nonceStr":"YOUR_NONCE_STR","partnerid":"YOUR_PARTNER_ID","package":"Sign=WXPay","prepayid":"YOUR_PREPAY_ID","appid":"YOUR_WX_APP_ID"}
     * oauth_id : SSS
     */

    public String data;
}
