/*
 * Holds the detail of one question: a single DataBean carries the question's own fields plus three
 * lists of related items. Two of those lists take their element types from AskDetailBean and
 * RecommendKechenBean, so changing those classes changes how this response is read.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 问题详情
 */

public class QuestionDetailBean extends BaseBean {


    public DataBean data;



    public static class DataBean {


        public String content;
        public int zhuiwen_num;
        /**
         * user_id is a String here, while the nested recommended answers declare it as an int, so
         * compare or pass ids with the type in mind.
         */
        public String user_id;
        public String user_nick_name;
        public String user_portrait;
        public String title;
        public String images;
        public String add_time;
        public String category_title;
        /**
         * is_qiangda, is_jiesuo and the other is_ fields are int flags, not booleans, and nothing
         * here limits their values.
         */
        public int is_qiangda;
        public int is_jiesuo;
        public int is_pingjia;
        public int jiesuo_jindou;
        public String teacher_name;
        public String teacher_portrait;
        public String dengji_title;
        public int is_guanzhu;
        public int tiwen_browse;
        public int tiwen_id;
        public int is_haowenti;
        public String yuyin;
        public String yuyin_time;
        public String label_name;
        public String url;
        public int is_status;

        public List<TuijianHuidaListBean> tuijian_huida_list;
        public List<AskDetailBean.DataBean.HuidaListBean> huida_list;
        public List<RecommendKechenBean.TuijianKechengListBean> tuijian_kecheng_list;


        public static class TuijianHuidaListBean {


            public String add_time;
            public int tiwen_id;
            public String user_nick_name;
            public String user_portrait;
            public String title;
            public String category_title;
            public int tiwen_browse;
            public int is_haowenti;
            public String content;
            public int user_id;


        }
        public static class TuijianKechengListBean {
            public int kecheng_id;
            public String kecheng_title;
            public String kecheng_img;
            public String kecheng_price;
            public int sales_num;
            public int kecheng_type;
            public int learn_num;
        }
    }



}
