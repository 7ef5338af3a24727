/*
 * Holds two totals as double and a list under data of entries with title, signed money, type codes
 * and status.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class BillDetailBean extends BaseBean {

    /**
     * limit : 10
     * zhichu_money : 34563.27
     * shouru_money : 35.97
     * data : [{"title":"模板课程","money":-31.5,"money_type":2,"pay_time":"2019-09-27 05:32:01","order_id":"1","type":"1","is_status":"2"}]
     */

    public int limit;
    public double zhichu_money;
    public double shouru_money;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * title : 模板课程
         * money : -31.5
         * money_type : 2
         * pay_time : 2019-09-27 05:32:01
         * order_id : 1
         * type : 1
         * is_status : 2
         */

        public String title;
        /**
         * money is kept as text with its sign, as "-31.5"; parse it before summing it against
         * zhichu_money or shouru_money.
         */
        public String money;
        public int money_type;
        public String pay_time;
        public int order_id;
        public int type;
        /**
         * is_status is a String while type and money_type are int; compare it as text.
         */
        public String is_status;
    }
}
