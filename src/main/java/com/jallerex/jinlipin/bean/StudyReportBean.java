/*
 * Holds a study report: one DataBean of statistics under data, plus three recommendation lists
 * directly on the bean. The lists use RecommendKechenBean and AskListBean element types, not the
 * nested classes declared further down, so edits to those nested classes do not change how the
 * lists are typed.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * Description:学习报告
 */
public class StudyReportBean extends BaseBean {


    public DataBean data;



    /**
     * Every numeric statistic here is a double, so whole and fractional values both fit, and code
     * that shows them as integers must round or truncate.
     */
    public static class DataBean {


        /**
         * leiji_study : 885":"今日学习
         * lianxu_study : 0":"连续学习
         * user_xuefen : 0":"学分
         * yuejuan : 885":"阅卷
         * dengji_title : 一星学渣":"等级称号
         * tiwen_num : 3":"课堂提问
         * error_dati_num : 0":"错题辅导
         * ketang_tiwen : 0":"提问答疑
         * dianping : 6
         * pj_nr : 很好，课程讲的挺好嗯
         * chengji : 成绩（该字段在同平均值比较后显示）
         */

        public double leiji_study;
        public double lianxu_study;
        public double user_xuefen;
        public double yuejuan;
        /**
         * dengji_title and pj_nr are the only text fields in this object.
         */
        public String dengji_title;
        public double tiwen_num;
        public double today_study;
        public double error_dati_num;
        public double ketang_tiwen;
        public double dianping;
        public String pj_nr;
        public double chengji;

    }

    public List<RecommendKechenBean.TuijianKechengListBean> tuijian_kecheng_list;
    public List<RecommendKechenBean.TuijianTikuListBean> tuijian_tiku_list;
    public List<AskListBean.DataBean> tuijian_huida_list;

    public static class TuijianTikuListBean {


        /**
         * tiku_id : 3
         * title : wewe
         */

        public int tiku_id;
        public String title;
    }
    /**
     * Carries learn_num in addition to the fields of RecommendKechenBean's course item, which
     * lacks it.
     */
    public static class TuijianKechengListBean {


        /**
         * kecheng_id : 1
         * kecheng_img : https://img.alicdn.com/bao/uploaded/O1CN01cePUV61jCbOeDjemR_!!1-item_pic.jpg_430x430q90.jpg
         * kecheng_title : 因材施教
         * kecheng_yuan_price : 30
         * kecheng_price : 15
         * sales_num : 100
         * learn_num : 81
         */

        public int kecheng_id;
        public int sales_num;
        public int learn_num;
        public String kecheng_img;
        public String kecheng_title;
        public String kecheng_price;
        public int kecheng_type;
    }
    /**
     * Carries user_nick_name and user_portrait, which the sample comment above does not list, and
     * holds user_id as an int.
     */
    public static class TuijianHuidaListBean {


        /**
         * tiwen_id : 1
         * title : asfaf
         * user_id : 22
         * category_title : 未分类
         * tiwen_browse : 8
         * is_haowenti : 1
         * content : 发
         * add_time : 2019-08-07 21:36:04
         */

        public int tiwen_id;
        public int user_id;
        public int tiwen_browse;
        public int is_haowenti;
        public String title;
        public String user_nick_name;
        public String user_portrait;
        public String category_title;
        public String content;
        public String add_time;
    }
}
