/*
 * Holds one order summary under data: amounts and prices as text, jindou counts and coupon_money
 * as int, and an int is_youhuiquan flag.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class OrderBean extends BaseBean {

    /**
     * data : {"total_amount":52143,"kecheng_jindou":233,"kecheng_id":1,"kecheng_title":"标题","kecheng_img":"/zsjfybbh5/","kecheng_price":"521.43","coupon_money":100,"dikou_price":1.77,"is_youhuiquan":1,"user_jindou":"188"}
     */

    public DataBean data;

    /**
     * total_amount is a String; the sample sends it as a bare number, 52143, while kecheng_price
     * carries a decimal point, so do not read one as the other.
     */
    public static class DataBean {
        /**
         * total_amount : 52143
         * kecheng_jindou : 233
         * kecheng_id : 1
         * kecheng_title : 标题
         * kecheng_img : /zsjfybbh5/
         * kecheng_price : 521.43
         * user_jindou : 188
         * is_youhuiquan: 1, 1//1没有可使用优惠券,2可使用优惠券
         * coupon_money:100
         */

        public String total_amount;
        public int kecheng_jindou;
        public int kecheng_id;
        public String kecheng_title;
        public String kecheng_img;
        public String kecheng_price;
        public String user_jindou;
        public int coupon_money;
        /**
         * dikou_price is text though the sample sends a number, 1.77; parse it before arithmetic.
         */
        public String dikou_price;
        public int is_youhuiquan;
    }
}
