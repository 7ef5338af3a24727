/*
 * Carries a single bojindou log record, extending a list entry with order_sn and two int fields,
 * is_status and log_type.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class JindouUseDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String bojindou;
        public String log_time;
        public String order_sn;
        public int log_id;
        public int is_status;
        public int log_type;
    }
}
