/*
 * Holds limit and a list under data of user entries with user_id, user_nick_name, user_portrait,
 * fensi_num and is_guanzhu.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class FansBean extends BaseBean {

    /**
     * data : [{"user_id":"11","user_nick_name":"昵称","user_portrait":"http://xxx/xxxx/file/user/xxx","fensi_num":"111","is_guanzhu":"0"}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * user_id : 11
         * user_nick_name : 昵称
         * user_portrait : http://xxx/xxxx/file/user/xxx
         * fensi_num : 111
         * is_guanzhu : 0
         */

        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        public int fensi_num;
        /**
         * is_guanzhu is int though the sample sends it quoted, as "0"; the same holds for user_id
         * and fensi_num.
         */
        public int is_guanzhu;
    }
}
