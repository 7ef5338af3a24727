/*
 * Holds a list of question banks as DataBean items plus an int limit. The sample on the fields
 * shows nineteen entries and a limit of 600.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 题库列表
 */

public class TikuListBean extends BaseBean {

    /**
     * data : [{"tiku_id":67,"title":"计算机基础模拟试卷1","yuan_price":"12","price":50},{"tiku_id":70,"title":"计算机基础模拟试卷2","yuan_price":"12","price":50},{"tiku_id":71,"title":"计算机基础考试试题","yuan_price":"12","price":50},{"tiku_id":72,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":73,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":74,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":75,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":76,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":77,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":78,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":79,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":80,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":81,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":82,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":84,"title":"计算机基础 教研室轮转","yuan_price":"50","price":50},{"tiku_id":85,"title":"计算机基础 教研室轮转","yuan_price":"50","price":"50/年"},{"tiku_id":86,"title":"计算机基础 教研室轮转","yuan_price":"50","price":"50/年"},{"tiku_id":87,"title":"计算机基础 教研室轮转","yuan_price":"50","price":"50/年"},{"tiku_id":88,"title":"计算机基础 教研室轮转","yuan_price":"50","price":"50/年"}]
     * limit : 600
     */

    public int limit;
    public List<DataBean> data;

    /**
     * Entries may repeat a title under different tiku_id values, as ids 72 to 88 do in the sample,
     * so key items by tiku_id, not by title.
     */
    public static class DataBean {
        /**
         * tiku_id : 67
         * title : 计算机基础模拟试卷1
         * yuan_price : 12
         * price : 50
         */

        public int tiku_id;
        public String title;
        /**
         * yuan_price is quoted in every sample entry, while price is quoted only in the later
         * ones.
         */
        public String yuan_price;
        /**
         * price is a String, and the sample mixes plain numbers such as 50 with text such as
         * "50/年", so any numeric use must parse it and handle the text form.
         */
        public String price;
    }
}
