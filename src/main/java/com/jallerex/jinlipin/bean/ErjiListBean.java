/*
 * Holds limit and a list under data of comment entries, each with id, content, time, author fields
 * and an is_del flag.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class ErjiListBean extends BaseBean {


    /**
     * data : [{"comments_id":1,"comments_content":"评论","comments_time":"2019-09-18 16:17:15","user_id":1,"user_nick_name":"昵称","user_portrait":"http://xxx/xxxx/file/user/xxx","is_del":1}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    /**
     * Entries have the same shape as FindDetailBean's ErjiCommentsListBean, but this class is not
     * Serializable.
     */
    public static class DataBean {
        /**
         * comments_id : 1
         * comments_content : 评论
         * comments_time : 2019-09-18 16:17:15
         * user_id : 1
         * user_nick_name : 昵称
         * user_portrait : http://xxx/xxxx/file/user/xxx
         * is_del : 1
         */

        public int comments_id;
        public String comments_content;
        public String comments_time;
        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        /**
         * is_del is an int flag, 1 in the sample, and reads 0 when never set.
         */
        public int is_del;
    }
}
