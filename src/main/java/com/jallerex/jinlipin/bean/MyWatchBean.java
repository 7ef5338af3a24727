/*
 * Holds is_status and limit as int and a list under data of entries with kecheng_title,
 * kecheng_img, kecheng_mulu_zhangjie_id, vid and paly_time.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * is_status is not in the sample; if never set it stays 0.
 */
public class MyWatchBean extends BaseBean {

    /**
     * data : [{"kecheng_title":"标题","kecheng_img":"/zsjfybbh5/","kecheng_mulu_zhangjie_id":666,"vid":"666","paly_time":"2019-08-06 15:32:00"}]
     * limit : 10
     */

    public int is_status;
    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * kecheng_title : 标题
         * kecheng_img : /zsjfybbh5/
         * kecheng_mulu_zhangjie_id : 666
         * vid : 666
         * paly_time : 2019-08-06 15:32:00
         */

        public String kecheng_title;
        public String kecheng_img;
        public int kecheng_mulu_zhangjie_id;
        public String vid;
        /**
         * paly_time is spelled as the key is, so it must not be renamed on its own.
         */
        public String paly_time;
    }
}
