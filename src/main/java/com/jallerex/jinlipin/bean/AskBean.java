/*
 * Holds one record under data: ids and counts as int, and title, content, images, yuyin and
 * yuyin_time as text.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class AskBean extends BaseBean {

    /**
     * data : {"category_id":100,"category_title":"分类","content":"文本","images":"1,2,3","liyou":"理由000","title":"标题","jindou":"10","yuyin":"www.baidu.com","is_used_wenda_count":1,"yuyin_time":"25分钟","type":1,"xuanshang_jindou":"100","tiwen_id":"180"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * category_id : 100
         * category_title : 分类
         * content : 文本
         * images : 1,2,3
         * liyou : 理由000
         * title : 标题
         * jindou : 10
         * yuyin : www.baidu.com
         * is_used_wenda_count : 1
         * yuyin_time : 25分钟
         * type : 1
         * xuanshang_jindou : 100
         * tiwen_id : 180
         */

        public int category_id;
        public String category_title;
        public String content;
        /**
         * images is one comma-joined string, as "1,2,3" in the sample; splitting on commas yields
         * three items.
         */
        public String images;
        public String title;
        public int jindou;
        public String yuyin;
        public String yuyin_time;
        public int type;
        public int xuanshang_jindou;
        /**
         * tiwen_id is a String here, while AskQuestionBean and AskDetailBean hold the same key as
         * int; convert when passing it between them.
         */
        public String tiwen_id;

    }
}
