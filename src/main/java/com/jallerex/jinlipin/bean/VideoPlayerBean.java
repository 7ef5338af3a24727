/*
 * Holds one course's playback detail in a DataBean with course fields and a list of chapter
 * entries.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 视频直播
 */

public class VideoPlayerBean extends BaseBean {


    public DataBean data;

    public static class DataBean {
        public String kecheng_img;
        public String kecheng_title;
        public String kecheng_price;
        public String kecheng_yuan_price;
        public String kecheng_desc;
        public int kecheng_id;
        public String url;
        public int is_collection;
        public String pingjia_start;
        public int kecheng_type;
        public int is_youhui;
        public int is_pay;
        public int kecheng_zhangjie_num;
        public List<KechengZhangjieListBean> kecheng_zhangjie_list;

        public static class KechengZhangjieListBean {
            /**
             * kecheng_mulu_zhangjie_id : 19
             * kecheng_mulu_zhangjie_title : 是否可是可是可
             * is_suo : 1
             * vid : 12476501116
             * wenjian :
             */
            public int kecheng_mulu_zhangjie_id;
            public int is_suo;
            public String kecheng_mulu_zhangjie_title;
            /**
             * vid is a String, and the sample value 12476501116 is larger than int's maximum of
             * 2147483647, so it would not fit an int field.
             */
            public String vid;
            public String wenjian;
            /**
             * isPlay is the only boolean and the only camel-case field in this file, and no sample
             * key matches it, so unless something sets it, it keeps Java's default of false.
             */
            public boolean isPlay;


        }
    }
}
