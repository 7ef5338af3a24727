/*
 * Holds is_pay and is_benren at the top level and a list under data of sections, each with
 * kecheng_mulu_title and a kecheng_zhangjie_list of entries with vid, is_suo, id and title.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class KeChenDirectoryListBean extends BaseBean {

    /**
     * data : [{"kecheng_mulu_title":"标题1","kecheng_zhangjie_list":[{"kecheng_mulu_zhangjie_id":1,"kecheng_mulu_zhangjie_title":"课程章节标题1","vid":"4BE34B3FA12361E9","is_suo":1}],"is_my":1}]
     * is_pay : 1
     */

    public int is_pay;
    public int is_benren;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * kecheng_mulu_title : 标题1
         * kecheng_zhangjie_list : [{"kecheng_mulu_zhangjie_id":1,"kecheng_mulu_zhangjie_title":"课程章节标题1","vid":"4BE34B3FA12361E9","is_suo":1}]
         * is_my : 1
         */

        public String kecheng_mulu_title;

        /**
         * The sample's is_my key has no field, so a section carries only its title and this list.
         */
        public List<KechengZhangjieListBean> kecheng_zhangjie_list;

        /**
         * vid is a String; the sample value mixes letters and digits, so it cannot be held as a
         * number.
         */
        public static class KechengZhangjieListBean {
            /**
             * kecheng_mulu_zhangjie_id : 1
             * kecheng_mulu_zhangjie_title : 课程章节标题1
             * vid : 4BE34B3FA12361E9
             * is_suo : 1
             */

            public String vid;
            /**
             * is_suo is int, 1 in the sample, and reads 0 when never set.
             */
            public int is_suo;//0为解锁
            public int kecheng_mulu_zhangjie_id;
            public String kecheng_mulu_zhangjie_title;
        }
    }
}
