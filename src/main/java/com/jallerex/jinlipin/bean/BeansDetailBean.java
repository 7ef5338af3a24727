/*
 * Holds limit and a list under data of log entries, each with title, jindou, log_time and log_id.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class BeansDetailBean extends BaseBean {

    /**
     * limit : 10
     * data : [{"title":"金豆","jindou":"+20","log_time":"2018-11-20 11:25:00","log_id":28},{"title":"金豆","jindou":"+20","log_time":"2018-11-20 11:25:00","log_id":29}]
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * title : 金豆
         * jindou : +20
         * log_time : 2018-11-20 11:25:00
         * log_id : 28
         */

        public String title;
        /**
         * jindou is text that keeps its sign, as "+20" in the sample, so parse it before doing
         * arithmetic.
         */
        public String jindou;
        public String log_time;
        public int log_id;
    }
}
