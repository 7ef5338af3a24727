/*
 * Holds a reply whose nested data object carries four text fields, each a String.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class AboutBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String store_about;
        public String wx;
        public String kefu_tel;
        public String gs_email;
    }
}
