/*
 * Holds recommendations as three lists on the bean itself, with no data wrapper. Other beans reuse
 * its nested course and question-bank item types.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 根据用户id或课程id推荐课程
 */

public class RecommendKechenBean extends BaseBean {


    public List<TuijianKechengListBean> tuijian_kecheng_list;
    public List<TuijianTikuListBean> tuijian_tiku_list;
    public List<AskListBean.DataBean> tuijian_huida_list;


    public static class TuijianKechengListBean {


        /**
         * kecheng_id : 11
         * kecheng_img : http://image
         * kecheng_title : 自考公共关系学
         * kecheng_price : 11
         * sales_num : 123456
         */

        public int kecheng_id;
        public int sales_num;
        public int kecheng_type;
        public String kecheng_img;
        public String kecheng_title;
        /**
         * kecheng_price is a String although the sample shows 11, so it must be parsed before use
         * as a number.
         */
        public String kecheng_price;
    }
    public static class TuijianTikuListBean {


        /**
         * tiku_id : 3
         * title : wewe
         */

        public int tiku_id;
        public String title;
    }
}
