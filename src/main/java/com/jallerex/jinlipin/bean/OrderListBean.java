/*
 * Holds limit and a list under data of order entries with ids, title, image, total_amount,
 * order_status, kecheng_num, order_sn and add_time.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class OrderListBean extends BaseBean {

    /**
     * data : [{"order_id":1,"kecheng_id":1,"kecheng_title":"课程标题","kecheng_img":"http://xxx/xxxx/file/kecheng/xxx.png","total_amount":null,"order_status":1,"kecheng_num":5,"order_sn":"1","add_time":"2019-08-06 14"}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * order_id : 1
         * kecheng_id : 1
         * kecheng_title : 课程标题
         * kecheng_img : http://xxx/xxxx/file/kecheng/xxx.png
         * total_amount : null
         * order_status : 1
         * kecheng_num : 5
         * order_sn : 1
         * add_time : 2019-08-06 14
         */

        public int order_id;
        public int kecheng_id;
        public String kecheng_title;
        public String kecheng_img;
        /**
         * total_amount is typed Object because the sample sends null; check for null and its
         * actual type before using it as a number or text.
         */
        public Object total_amount;
        public int order_status;
        public int kecheng_num;
        public String order_sn;
        /**
         * add_time in the sample stops at the hour, so a parser expecting minutes and seconds
         * would fail on it.
         */
        public String add_time;
    }
}
