/*
 * Holds one teacher's profile in a DataBean. user_id is a String here, unlike the int user_id in
 * TeacherListBean items.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * 老师信息
 */
public class TeacherInfoBean extends BaseBean {


    public DataBean data;


    public static class DataBean {

        public String teacher_name;
        public String teacher_portrait;
        public String label_name;
        public int fensi_num;
        public int is_guanzhu;
        public int gaunzhu_num;
        public String url;
        public String user_id;
    }
}
