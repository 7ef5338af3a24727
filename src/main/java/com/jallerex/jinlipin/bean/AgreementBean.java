/*
 * Holds a reply with one text field, store_wxts, inside data; data stays null if never set.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class AgreementBean extends BaseBean {

    /**
     * data : {"store_wxts":"您使用的是演示版，不作为正式使用"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * store_wxts : 您使用的是演示版，不作为正式使用
         */

        public String store_wxts;
    }
}
