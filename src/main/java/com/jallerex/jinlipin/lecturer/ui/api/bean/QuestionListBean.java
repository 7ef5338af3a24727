/*
 * Carries a page of question summaries with a limit and three int counters, djd_num, dpj_num and
 * ywc_num.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class QuestionListBean extends BaseBean {

    public int djd_num;
    public int dpj_num;
    public int ywc_num;
    public int limit;
    public List<DataBean> data;

    /**
     * Holds a subset of QuestionDetailBean.DataBean's fields, with is_xuanshang in place of
     * is_qiangda.
     */
    public static class DataBean {

        public String title;
        public String content;
        public String add_time;
        public String category_title;
        public int tiwen_id;
        public int is_xuanshang;
        public int type;
        public String user_nick_name;
        public String user_portrait;
        public int user_id;
        public int tiwen_browse;
    }
}
