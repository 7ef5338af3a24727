/*
 * Holds limit and a list under data of entries with url, title, news_img and fabu_time, all as
 * text.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class ExamNotifaBean extends BaseBean {

    /**
     * data : [{"url":"https://www.baidu.com/","title":"通知","news_img":"http://xxxx/","fabu_time":"2019-08-20 18:08:22"}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * url : https://www.baidu.com/
         * title : 通知
         * news_img : http://xxxx/
         * fabu_time : 2019-08-20 18:08:22
         */

        public String url;
        public String title;
        public String news_img;
        /**
         * fabu_time is a text timestamp in year-month-day hour:minute:second form; convert it
         * before comparing or sorting.
         */
        public String fabu_time;
    }
}
