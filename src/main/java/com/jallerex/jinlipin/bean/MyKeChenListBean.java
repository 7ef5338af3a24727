/*
 * Holds limit and a list under data of entries with kecheng_img, kecheng_title, int kecheng_id and
 * int kecheng_num.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class MyKeChenListBean extends BaseBean {

    /**
     * data : [{"kecheng_img":"xxxx","kecheng_title":"标题","kecheng_id":"111","kecheng_num":10}]
     * limit : 10
     */

    public int limit;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * kecheng_img : xxxx
         * kecheng_title : 标题
         * kecheng_id : 111
         * kecheng_num : 10
         */

        public String kecheng_img;
        public String kecheng_title;
        /**
         * kecheng_id is held as int, as in KeChenListBean, though this sample sends it quoted.
         */
        public int kecheng_id;
        public int kecheng_num;
    }
}
