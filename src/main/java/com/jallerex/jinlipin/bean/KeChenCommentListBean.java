/*
 * Holds a rating summary under data, limit at the top level, and a comment_list of entries each
 * with author fields, add_time, an int kecheng_star and content.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class KeChenCommentListBean extends BaseBean {

    /**
     * data : {"pingjia_start":4.6,"pj_num":"0","wu_star":666,"si_star":555,"san_star":5666,"er_star":666,"yi_star":0}
     * limit : 10
     * comment_list : [{"user_id":11,"user_nick_name":"昵称","user_portrait":"http://xxx/xxxx/file/user/xxx","add_time":"2019-11-15 15:05:00","kecheng_star":5,"content":"评论内容"}]
     */

    public DataBean data;
    public int limit;
    public List<CommentListBean> comment_list;

    /**
     * pingjia_start is text here, 4.6 in the sample; parse it to a number before computing with
     * it.
     */
    public static class DataBean {
        /**
         * pingjia_start : 4.6
         * pj_num : 0
         * wu_star : 666
         * si_star : 555
         * san_star : 5666
         * er_star : 666
         * yi_star : 0
         */

        public String pingjia_start;
        public int pj_num;
        /**
         * wu_star, si_star, san_star, er_star and yi_star are five separate int counts; nothing
         * here ties their sum to pj_num, which the sample gives as 0 while the others are nonzero.
         */
        public int wu_star;
        public int si_star;
        public int san_star;
        public int er_star;
        public int yi_star;
    }

    public static class CommentListBean {
        /**
         * user_id : 11
         * user_nick_name : 昵称
         * user_portrait : http://xxx/xxxx/file/user/xxx
         * add_time : 2019-11-15 15:05:00
         * kecheng_star : 5
         * content : 评论内容
         */

        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        public String add_time;
        public int kecheng_star;
        public String content;
    }
}
