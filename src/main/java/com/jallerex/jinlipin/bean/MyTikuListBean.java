/*
 * Holds limit and a list under data of entries with title, total_amount as text, int tiku_id, int
 * ti_num and pay_time.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class MyTikuListBean extends BaseBean {

    /**
     * data : [{"title":"标题","total_amount":100,"tiku_id":1,"pay_time":"2019-12-12 12:12:00","ti_num":1}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * title : 标题
         * total_amount : 100
         * tiku_id : 1
         * pay_time : 2019-12-12 12:12:00
         * ti_num : 1
         */

        public String title;
        /**
         * total_amount is a String although the sample sends a bare number, 100; parse it before
         * arithmetic.
         */
        public String total_amount;
        public int tiku_id;
        public int ti_num;
        public String pay_time;
    }
}
