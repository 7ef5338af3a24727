/*
 * Carries one list of bojindou log entries with two totals and a limit; its shape matches
 * BillDeatilListBean apart from the entry fields.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class JindouDetailBean extends BaseBean {

    public double shouru_money;
    public double zhichu_money;
    public int limit;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String bojindou;
        public String log_time;
        public int log_id;
    }
}
