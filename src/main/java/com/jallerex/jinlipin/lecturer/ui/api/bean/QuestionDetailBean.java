/*
 * Carries one question with its huida_list entries and many int flags; the outer bean and both
 * nested classes implement Serializable, so any field type added must be serializable too.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String title;
        public String content;
        public String images;
        public String add_time;
        public String category_title;
        public int tiwen_id;
        public int is_qiangda;
        public int type;
        public String user_nick_name;
        public String user_portrait;
        /**
         * A String here, while QuestionListBean holds user_id as an int, so matching the two needs
         * conversion.
         */
        public String user_id;
        public String yuyin;
        public String yuyin_time;
        public int zhuiwen_num;
        public String dengji_title;
        /**
         * Null until assigned; reading it needs a null check.
         */
        public List<HuidaListBean> huida_list;

        public int zhuiwen_nums;
        public int tiwen_browse;
        public String teacher_name;
        public String teacher_portrait;
        public int is_pingjia;
        public int is_haowenti;
        public String liyou;
        public String label_name;
        public int is_status;
        public int is_guanzhu;

        /**
         * Static, so instances need no enclosing DataBean.
         */
        public static class HuidaListBean implements Serializable {

            public String contents;
            public String imgs;
            public String huida_time;
            public int type;
        }
    }
}
