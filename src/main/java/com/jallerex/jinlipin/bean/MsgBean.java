/*
 * Holds three int counts, fw_num, xt_num and hd_num, plus limit and a list under data of message
 * entries with id, title, time, text, image and url.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * The three counts sit at the top level apart from the list, so they can be read even when data is
 * empty.
 */
public class MsgBean extends BaseBean {

    /**
     * fw_num : 11
     * xt_num : 11
     * hd_num : 0
     * data : [{"user_message_id":2,"message_title":"酒店房间、1000页、","message_time":"2019-08-15 20:07:14","message_desc":"路路","message_img":"http://www.xxx.com/1.jpg","url":"http://www.xxx.com"}]
     * limit : 10
     */

    public int fw_num;
    public int xt_num;
    public int hd_num;
    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * user_message_id : 2
         * message_title : 酒店房间、1000页、
         * message_time : 2019-08-15 20:07:14
         * message_desc : 路路
         * message_img : http://www.xxx.com/1.jpg
         * url : http://www.xxx.com
         */

        public int user_message_id;
        public String message_title;
        public String message_time;
        public String message_desc;
        public String message_img;
        public String url;
    }
}
