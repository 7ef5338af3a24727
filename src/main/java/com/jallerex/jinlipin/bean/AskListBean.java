package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * A page of questions plus per-status counts. djd_num, dpj_num, jdz_num, ywc_num and ybh_num are
 * read from the top level, not from data.
 */
public class AskListBean extends BaseBean {

    /**
     * limit : 10
     * page : 1
     * djd_num : 1
     * dpj_num : 666
     * jdz_num : 0
     * ywc_num : 0
     * data : [{"tiwen_id":115,"title":"{title}","category_title":"理工科","content":"{content}","add_time":"2019-08-16 03:02:11","user_nick_name":"{C}","user_portrait":"{D}","tiwen_browse":"{DB41}","is_haowenti":"{DD}"}]
     */

    public int limit;
    public int page;
    public int djd_num;
    public int dpj_num;
    public int jdz_num;
    public int ywc_num;
    /**
     * ybh_num is absent from the sample, and a missing key leaves it 0.
     */
    public int ybh_num;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * tiwen_id : 115
         * title : {title}
         * category_title : 理工科
         * content : {content}
         * add_time : 2019-08-16 03:02:11
         * user_nick_name : {C}
         * user_portrait : {D}
         * tiwen_browse : {DB41}
         * is_haowenti : {DD}
         */

        public int tiwen_id;
        public String title;
        public String category_title;
        public String content;
        public String add_time;
        public String user_nick_name;
        public String user_portrait;
        public int tiwen_browse;
        public int is_haowenti;
    }
}
