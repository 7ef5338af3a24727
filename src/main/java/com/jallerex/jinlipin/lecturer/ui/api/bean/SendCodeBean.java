/*
 * Carries a single data object with user_mobiles and scode, both as Strings.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class SendCodeBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String user_mobiles;
        public String scode;
    }
}
