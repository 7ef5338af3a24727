/*
 * Carries a list of bill entries with two totals and a limit, as plain public fields on a BaseBean
 * subclass.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class BillDeatilListBean extends BaseBean {

    public double shouru_money;
    public double zhichu_money;
    public int limit;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        /**
         * Kept as a String, unlike the double totals.
         */
        public String money;
        public int money_type;
        public String pay_time;
        public int order_id;
        public String is_status;
        public int type;
    }
}
