/*
 * Carries a page of messages plus a limit and three int counters, fw_num, xt_num and hd_num.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class MsgBean extends BaseBean {

    public int limit;
    public int fw_num;
    public int xt_num;
    public int hd_num;
    public List<DataBean> data;

    public static class DataBean {

        public String message_title;
        public String message_time;
        public String message_desc;
        public int user_message_id;
        /**
         * Stored as raw text; nothing here checks its form.
         */
        public String url;
        public String message_img;
    }
}
