/*
 * Holds one home reply: top-level counts and a category as plain fields, plus four lists, banner,
 * bbs_list, jingping_kecheng_list and teacher_list, where each teacher entry nests its own
 * kecheng_list. bbs_list reuses CateListBean.DataBean as its element type, so changing that class
 * changes what this list reads.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {


    /**
     * banner : [{"banner_id":1,"banner_img":"/zsjfybbh5/Public/images/1.png","banner_url":"http://222","ids":"","banner_typeurl":1},{"banner_id":1,"banner_img":"/zsjfybbh5/Public/images/1.png","banner_url":"http://222","ids":"","banner_typeurl":1}]
     * category_id : 11
     * category_title : 国家公务员
     * is_lingqu : 1
     * bbs_list : [{"bbs_id":36,"bbs_type":1,"bbs_content":"22","bbs_jindou":10,"user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg"}]
     * stuay_num : 828
     * message_num : 1
     * jingping_kecheng_list : [{"kecheng_id":1,"kecheng_img":"http://www.xxx/kecheng_img_file/"},{"kecheng_id":2,"kecheng_img":"http://www.xxx/kecheng_img_file/"}]
     * today_stuay_num : 71
     * teacher_list : [{"teacher_user_id":8,"teacher_name":"张老师","teacher_portrait":"http://xxx/xxxx/file/user/xxx","label_name":"标签","kecheng_list":[{"kecheng_id":1,"kecheng_title":"标题"}],"pingjia_start":4.6},{"teacher_user_id":8,"teacher_name":"张老师","teacher_portrait":"http://xxx/xxxx/file/user/xxx","label_name":"标签","kecheng_list":[{"kecheng_id":1,"kecheng_title":"标题"}],"pingjia_start":4.6}]
     */

    public int category_id;
    public String category_title;
    public int is_lingqu;
    /**
     * stuay_num and today_stuay_num are spelled as the keys are in the sample; renaming either
     * field alone would stop it matching.
     */
    public int stuay_num;
    public int message_num;
    public int today_stuay_num;
    public List<BannerBean> banner;
    /**
     * bbs_list entries are CateListBean.DataBean, not the BbsListBean declared below, so they
     * carry bbs_jindou as a String along with bbs_img, bbs_time, url and the is_ flags from that
     * class.
     */
    public List<CateListBean.DataBean> bbs_list;
    public List<JingpingKechengListBean> jingping_kecheng_list;
    public List<TeacherListBean> teacher_list;

    /**
     * banner_img in the sample is a path with no host, while banner_url is a full address;
     * banner_typeurl is an int code kept beside them.
     */
    public static class BannerBean {
        /**
         * banner_id : 1
         * banner_img : /zsjfybbh5/Public/images/1.png
         * banner_url : http://222
         * ids :
         * banner_typeurl : 1
         */

        public int banner_id;
        public String banner_img;
        public String banner_url;
        public String ids;
        public int banner_typeurl;
    }

    /**
     * BbsListBean holds bbs_jindou as int, where CateListBean.DataBean holds it as String; the two
     * are not interchangeable without converting that field.
     */
    public static class BbsListBean {
        /**
         * bbs_id : 36
         * bbs_type : 1
         * bbs_content : 22
         * bbs_jindou : 10
         * user_id : 11
         * user_nick_name : 给谁谁一个
         * user_portrait : http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg
         */

        public int bbs_id;
        public int bbs_type;
        public String bbs_content;
        public int bbs_jindou;
        /**
         * bbs_like and bbs_comment are not in this class's sample; if never set they stay 0.
         */
        public int bbs_like;
        public int bbs_comment;
        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        public String url;

        public String bbs_img;
        public int is_jiesuo;
        //0未点赞
        public int is_like;
        public int is_guanzhu;
        public String bbs_time;
    }

    public static class JingpingKechengListBean {
        /**
         * kecheng_id : 1
         * kecheng_img : http://www.xxx/kecheng_img_file/
         */

        public int kecheng_id;
        public String kecheng_img;
    }

    public static class TeacherListBean {
        /**
         * teacher_user_id : 8
         * teacher_name : 张老师
         * teacher_portrait : http://xxx/xxxx/file/user/xxx
         * label_name : 标签
         * kecheng_list : [{"kecheng_id":1,"kecheng_title":"标题"}]
         * pingjia_start : 4.6
         */

        public int teacher_user_id;
        public String teacher_name;
        public String teacher_portrait;
        public String label_name;
        /**
         * pingjia_start is a double such as 4.6; KeChenCommentListBean holds the same key as
         * String and KeChenListBean as int.
         */
        public double pingjia_start;
        /**
         * Each teacher entry nests its own kecheng_list of id and title pairs.
         */
        public List<KechengListBean> kecheng_list;

        public static class KechengListBean {
            /**
             * kecheng_id : 1
             * kecheng_title : 标题
             */

            public int kecheng_id;
            public String kecheng_title;
        }
    }
}
