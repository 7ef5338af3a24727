/*
 * Holds limit and a list under data of entries with kecheng_id, kecheng_img, kecheng_title, both
 * prices as text, pingjia_start, kecheng_type and is_youhui.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class KeChenListBean extends BaseBean {

    /**
     * data : [{"kecheng_id":1,"kecheng_img":"http://xxx/xxxx/file/kecheng/xxx.png","kecheng_title":"课程标题","kecheng_price":"99.01","kecheng_type":"录播","kecheng_yuan_price":"","pingjia_start":4}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * kecheng_id : 1
         * kecheng_img : http://xxx/xxxx/file/kecheng/xxx.png
         * kecheng_title : 课程标题
         * kecheng_price : 99.01
         * kecheng_type : 录播
         * kecheng_yuan_price :
         * pingjia_start : 4
         */

        public int kecheng_id;
        public String kecheng_img;
        public String kecheng_title;
        /**
         * kecheng_price stays text, as "99.01", so decimals are kept exactly as sent.
         */
        public String kecheng_price;
        public String kecheng_yuan_price;
        /**
         * pingjia_start is an int here, 4 in the sample; HomeBean and KeChenCommentListBean hold
         * the same key as double and String.
         */
        public int pingjia_start;
        public int kecheng_type;

        //0没有优惠 1有优惠
        public int is_youhui;
    }
}
