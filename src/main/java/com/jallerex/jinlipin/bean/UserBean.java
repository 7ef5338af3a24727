/*
 * Holds the user profile in a DataBean with a nested list of per-day sign-in entries. The outer
 * bean, DataBean and the list element type all implement Serializable, because Java serialization
 * of the outer object walks into data and then into each element of qiaodao_list.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:用户信息
 */
public class UserBean extends BaseBean implements Serializable {


    public DataBean data;


    public static class DataBean implements Serializable {

        /**
         * Ids and money are Strings here, while xuefen, jindou and the counts are ints.
         */
        public String user_id;
        public String user_nick_name;
        public String user_portrait;
        public String user_sex;
        public String user_birthday;
        public String user_email;
        public String user_mobile;
        public String user_money;
        public String user_address;
        public int user_is_renzheng;
        public String user_profile;
        public String user_center_img;
        public int user_xuefen;
        /**
         * is_qiandao appears both here and on each qiaodao_list entry, where the sample shows 0.
         */
        public int is_qiandao;
        public int user_jindou;
        public String dengji_title;
        public String dengji_titles;
        public int yhq_num;
        public int kecheng_num;
        public int message_num;
        public int is_laoshi;
        public int is_laoshi_dongjie;
        public int ju_num;
        public String content;
        public List<QiaodaoListBean> qiaodao_list;


        public static class QiaodaoListBean  implements Serializable{
            /**
             * day_name : 签到
             * jindou : 50
             * is_qiandao : 0
             */

            public String day_name;
            public int jindou;
            public int is_qiandao;

        }
    }
}
