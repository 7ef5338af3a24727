/*
 * Holds a verification-code send response whose DataBean carries a mobile string and a code
 * string.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * Description:发送验证码
 */
public class SendCodeBean extends BaseBean {


    public DataBean data;

    public static class DataBean {

        public String user_mobiles;
        public String scode;
    }
}
