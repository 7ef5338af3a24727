/*
 * Holds limit and a list under data of coupon entries with status, user_coupon_id, money, name,
 * title, yxq_time, two ids and type.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class CouponsBean extends BaseBean {

    /**
     * data : [{"status":1,"user_coupon_id":12,"money":"200","name":"满3000可用","title":"测试1","yxq_time":"07.21-08.23","tiku_id":"1","kecheng_id":"0","type":1},{"status":1,"user_coupon_id":14,"money":"800","name":"满5000可用","title":"测试","yxq_time":"07.21-08.23","tiku_id":"0","kecheng_id":"1","type":2}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * status : 1优惠券还在有效期内，可以使用 2优惠券已经过期 3优惠券共享成金豆
         * user_coupon_id : 12
         * money : 200
         * name : 满3000可用
         * title : 测试1
         * yxq_time : 07.21-08.23
         * tiku_id : 1
         * kecheng_id : 0
         * type : 1// 1题库 2课程
         */

        public int status;
        public int user_coupon_id;
        public String money;
        public String name;
        public String title;
        /**
         * yxq_time holds a preformatted text range of two month.day values joined by a hyphen.
         */
        public String yxq_time;
        /**
         * tiku_id and kecheng_id are strings; in the sample exactly one is "1" and the other "0",
         * matching type 1 or 2.
         */
        public String tiku_id;
        public String kecheng_id;
        public int type;
    }
}
