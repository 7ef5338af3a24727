/*
 * Holds a data object with user_id as text and user_is_renzheng as int, plus a top-level oauth_id
 * string.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class LoginBean extends BaseBean {

    /**
     * data : {"user_id":11,"user_is_renzheng":1}// user_is_renzheng:1//1已认证/2未认证
     * oauth_id : SSS
     */

    public DataBean data;
    /**
     * oauth_id sits beside data, not inside it.
     */
    public String oauth_id;

    public static class DataBean {
        /**
         * user_id : 11
         * user_is_renzheng : 1//1已认证
         */

        public String user_id;
        public int user_is_renzheng;
    }
}
