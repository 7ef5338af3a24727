/*
 * Holds one log record under data with title, signed jindou text, log_time, int log_id and
 * order_sn.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class JindouDetailBean extends BaseBean {

    /**
     * data : {"title":"金豆","jindou":"+20","log_time":"2017-05-22 11:25:00","log_id":28,"order_sn":"订单号"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * title : 金豆
         * jindou : +20
         * log_time : 2017-05-22 11:25:00
         * log_id : 28
         * order_sn : 订单号
         */

        public String title;
        /**
         * jindou keeps its sign as text, as "+20"; parse it before arithmetic.
         */
        public String jindou;
        public String log_time;
        public int log_id;
        public String order_sn;
    }
}
