package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class KeChenDetailBean extends BaseBean {

    /**
     * data : {"kecheng_content":"课程二","kecheng_price":"99.01","kecheng_desc":"详情","kecheng_title":"课程标题","teacher_name":"老师名字","teacher_portrait":"http://xxx/xxxx/file/user/xxx","label_name":"名师特点","kecheng_img":"http://xxx/xxxx/file/kecheng/xxx.png","is_collection":1,"pingjia_start":4.6,"kecheng_type":"录播","kecheng_id":1,"teacher_id":1,"is_status":1}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * kecheng_content : 课程二
         * kecheng_price : 99.01
         * kecheng_desc : 详情
         * kecheng_title : 课程标题
         * teacher_name : 老师名字
         * teacher_portrait : http://xxx/xxxx/file/user/xxx
         * label_name : 名师特点
         * kecheng_img : http://xxx/xxxx/file/kecheng/xxx.png
         * is_collection : 1
         * pingjia_start : 4.6
         * kecheng_type : 录播
         * kecheng_id : 1
         * teacher_id : 1
         * is_status : 1// 1 课程结束 2正常
         */
        public String kecheng_price;
        public String kecheng_content;
        public String kecheng_desc;
        public String kecheng_title;
        public String teacher_name;
        public String teacher_portrait;
        public String label_name;
        public String kecheng_img;
        public int is_collection;
        /**
         * pingjia_start is a String here and must be parsed before any numeric use.
         */
        public String pingjia_start;

        /**
         * Both prices are strings such as "99.01". Keep them as text, or use BigDecimal, to avoid
         * floating-point rounding.
         */
        public String kecheng_yuan_price;//课程原价
        public String url;//分享路径
        /**
         * sales_num, is_benren, is_youhui, is_pay, url and kecheng_yuan_price have no sample key,
         * and absent keys leave 0 or null.
         */
        public int sales_num;//课程销量

        public int is_benren;//是否本人课程 1是本人课程

        public int is_youhui;//是否有优惠 1有

        public int teacher_user_id;//老师的user用户id PS 这里才可以调用老师接口/路由中间件

        public int is_pay;//我是否付费了 //1是

        public int kecheng_id;
        public int teacher_id;
        public int kecheng_type;// 直播课1,录播2
        public int is_status;
    }
}
