package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * A community post page. HomeBean.bbs_list reuses DataBean, so field changes here also change the
 * home feed.
 */
public class CateListBean extends BaseBean {

    /**
     * data : [{"bbs_id":60,"bbs_type":2,"bbs_content":"dd","bbs_img":"1,2,3,4,5","user_id":"31","user_nick_name":"qq","user_portrait":"1精灵","bbs_time":"2019-09-02 16:13:50","bbs_like":16,"bbs_jindou":56,"bbs_comment":62,"url":"dssd","is_jiesuo":"1","is_like":"1","is_guanzhu":"1"}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * bbs_id : 60
         * bbs_type : 2
         * bbs_content : dd
         * bbs_img : 1,2,3,4,5
         * user_id : 31
         * user_nick_name : qq
         * user_portrait : 1精灵
         * bbs_time : 2019-09-02 16:13:50
         * bbs_like : 16
         * bbs_jindou : 56
         * bbs_comment : 62
         * url : dssd
         * is_jiesuo : 1  1表示已解锁 为0就显示解锁内容
         * is_like : 1 1已点赞
         * is_guanzhu : 1 1已关注
         */

        public int bbs_id;
        public int bbs_type;
        public String bbs_content;
        /**
         * bbs_img is a comma-separated list, so "1,2,3,4,5" splits into five entries.
         */
        public String bbs_img;
        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        public String bbs_time;
        public int bbs_like;
        /**
         * bbs_jindou is a String here, while HomeBean.BbsListBean keeps it as int.
         */
        public String bbs_jindou;
        public int bbs_comment;
        public String url;
        public int is_jiesuo;
        //0未点赞
        public int is_like;
        public int is_guanzhu;
    }
}
