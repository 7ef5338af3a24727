/*
 * Carries a limit and a list of users, each with nick name, portrait and int id.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class StudentListBean extends BaseBean {

    public int limit;
    public List<DataBean> data;

    public static class DataBean {

        public String user_nick_name;
        public String user_portrait;
        public int user_id;
    }
}
