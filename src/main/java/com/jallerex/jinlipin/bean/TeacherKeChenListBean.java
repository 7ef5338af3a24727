/*
 * Holds one teacher's courses as a list of DataBean items plus an int limit, in the shape of the
 * sample on the fields below.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 老师课程列表
 */

public class TeacherKeChenListBean extends BaseBean {

    /**
     * data : [{"kecheng_id":3,"kecheng_img":"https://img.alicdn.com/bao/uploaded/O1CN01cePUV61jCbOeDjemR_!!1-item_pic.jpg_430x430q90.jpg","kecheng_title":"因材施教","kecheng_price":12,"kecheng_yuan_price":"50","pingjia_start":4,"sales_num":100,"is_youhui":0},{"kecheng_id":4,"kecheng_img":"https://img.alicdn.com/bao/uploaded/O1CN01cePUV61jCbOeDjemR_!!1-item_pic.jpg_430x430q90.jpg","kecheng_title":"因材施教1","kecheng_price":12,"kecheng_yuan_price":"50","pingjia_start":4,"sales_num":100,"is_youhui":0},{"kecheng_id":4,"kecheng_img":"https://img.alicdn.com/bao/uploaded/O1CN01cePUV61jCbOeDjemR_!!1-item_pic.jpg_430x430q90.jpg","kecheng_title":"因材施教12","kecheng_price":12,"kecheng_yuan_price":"50","pingjia_start":4,"sales_num":100,"is_youhui":0}]
     * limit : 3
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        public int kecheng_id;
        /**
         * pingjia_start is an int here, with 4 in the sample, but it is a String in
         * VideoPlayerBean.
         */
        public int pingjia_start;
        public int sales_num;
        public int is_youhui;
        public String kecheng_img;
        /**
         * The sample sends kecheng_price as a number (12) and kecheng_yuan_price as a quoted
         * string ("50"). Both are Strings here, so parse them before any numeric use.
         */
        public String kecheng_price;
        public String kecheng_title;
        public String kecheng_yuan_price;
        /**
         * kecheng_type does not appear in the sample entries.
         */
        public int kecheng_type;

    }
}
