/*
 * Holds a user's home page in a DataBean of int counts and flags plus profile strings.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * 用户主页(自己和别人)
 */
public class UserHomeBean extends BaseBean {



    /**
     * is_guanzhu : 0
     * xihuan_num : 3
     * gaunzhu_num : 2
     * fensi_num : 0
     * user_id : 1
     * user_portrait :
     * user_profile : 内容
     * user_bj_img : 背景图片
     */

    public DataBean data;



    public static class DataBean {

        public int is_guanzhu;
        public int xihuan_num;
        public int gaunzhu_num;
        public int fensi_num;
        /**
         * user_id is an int here, while UserBean's DataBean holds it as a String.
         */
        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        public String user_profile;
        public String user_bj_img;
        /**
         * is_collection and bbs_num are not in the sample comment above.
         */
        public int is_collection;
        public int bbs_num;

    }
}
