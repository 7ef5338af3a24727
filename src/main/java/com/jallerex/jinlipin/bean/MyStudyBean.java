/*
 * Holds one statistics object under data: counters, a few as double and most as int, a set of
 * z_-prefixed ints alongside unprefixed ones, and a kecheng_list of entries with image, title and
 * id.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class MyStudyBean extends BaseBean {

    /**
     * data : {"leiji_study":"1.21","lianxu_study":6,"error_dati_num":0,"tiwen_num":0,"study_shichang":0,"kecheng_list":[{"kecheng_img":"COSfa","kecheng_title":"{COSfaaa}","kecheng_id":"5"}],"kecheng_count":"6858","biji_count":"1316","jiesuo_tiwen_count":"6829","today_study":0,"video_time_day":23,"video_time_leiji":14746,"z_kecheng_count":120,"z_biji_count":98,"z_jiesuo_tiwen_count":88,"z_video_time_day":32,"z_video_time_leiji":52}
     */

    public DataBean data;

    /**
     * leiji_study is a double, 1.21 in the sample, so it keeps its fraction even though the sample
     * sends it quoted.
     */
    public static class DataBean {
        /**
         * leiji_study : 1.21
         * lianxu_study : 6
         * error_dati_num : 0
         * tiwen_num : 0
         * study_shichang : 0
         * kecheng_list : [{"kecheng_img":"COSfa","kecheng_title":"{COSfaaa}","kecheng_id":"5"}]
         * kecheng_count : 6858
         * biji_count : 1316
         * jiesuo_tiwen_count : 6829
         * today_study : 0
         * video_time_day : 23
         * video_time_leiji : 14746
         * z_kecheng_count : 120
         * z_biji_count : 98
         * z_jiesuo_tiwen_count : 88
         * z_video_time_day : 32
         * z_video_time_leiji : 52
         */

        public double leiji_study;
        public int lianxu_study;
        public int error_dati_num;
        public int tiwen_num;
        public double study_shichang;
        /**
         * kecheng_count and jiesuo_tiwen_count are double while biji_count is int, though the
         * sample quotes all three as whole numbers; kecheng_count reads as 6858.0 and needs
         * converting, as (int) 6858.0 gives 6858, to show without a decimal.
         */
        public double kecheng_count;
        public int biji_count;
        public double jiesuo_tiwen_count;
        public int today_study;
        public int video_time_day;
        public int video_time_leiji;
        /**
         * Each z_ field pairs by name with an unprefixed counter above, such as z_biji_count with
         * biji_count.
         */
        public int z_kecheng_count;
        public int z_biji_count;
        public int z_jiesuo_tiwen_count;
        public int z_video_time_day;
        public int z_video_time_leiji;
        public List<KechengListBean> kecheng_list;

        public static class KechengListBean {
            /**
             * kecheng_img : COSfa
             * kecheng_title : {COSfaaa}
             * kecheng_id : 5
             */

            public String kecheng_img;
            public String kecheng_title;
            /**
             * kecheng_id is int here though the sample quotes it, as "5".
             */
            public int kecheng_id;
        }
    }
}
