package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class ExamOrderBean extends BaseBean {

    /**
     * data : {"title":"题库名称","total_amount":100,"tiku_id":111,"price":"100","coupon_money":30,"yuan_price":"130"","is_youhuiquan":"1"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * title : 题库名称
         * total_amount : 100.00
         * tiku_id : 111
         * price : 100
         * coupon_money : 30
         * is_youhuiquan: "1", 1//1没有可使用优惠券,2可使用优惠券
         * yuan_price : 130
         */

        public String title;
        public String price;
        /**
         * In the sample, yuan_price 130 equals price 100 plus coupon_money 30.
         */
        public String yuan_price;
        public int tiku_id;
        /**
         * total_amount is the price as sent, e.g. "19.50"; coupon_money is int, so a coupon is a whole number.
         */
        public String total_amount;
        public int coupon_money;
        public int is_youhuiquan;
    }
}
