/*
 * Carries a single bill record; its fields repeat a list entry's and add order_sn and trade_no.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class BillDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String title;
        /**
         * Text, not a number; parse before any arithmetic.
         */
        public String money;
        public int money_type;
        public String order_sn;
        public String pay_time;
        public String trade_no;
        public int order_id;
        public String is_status;
        public int type;
    }
}
