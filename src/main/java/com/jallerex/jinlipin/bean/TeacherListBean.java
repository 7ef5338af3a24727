/*
 * Holds two teacher lists on the bean itself, with no data wrapper, and an int limit, which is 3
 * in the sample.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 老师列表
 */

public class TeacherListBean extends BaseBean {



    /**
     * limit : 3
     */


    public int limit;
    public List<TuijianTeacherListBean> tuijian_teacher_list;
    public List<XingjiTeacherListBean> xingji_teacher_list;

    /**
     * Has label_name but no category list, unlike the recommended-teacher item below.
     */
    public static class XingjiTeacherListBean {


        public int user_id;
        public int teacher_reply_price;
        public String teacher_name;
        public String teacher_portrait;
        public String label_name;
    }

    public static class TuijianTeacherListBean {


        /**
         * teacher_reply_price : 0
         * category_tetle : [{"category_title":"平面设计","category_id":14},{"category_title":"美工教程","category_id":30}]
         */

        public int user_id;
        /**
         * teacher_reply_price is an int in both item types, with 0 in the sample.
         */
        public int teacher_reply_price;
        public String teacher_name;
        public String teacher_portrait;
        /**
         * Each element pairs a category_title with an int category_id, and the sample holds two of
         * them.
         */
        public List<CategoryTetleBean> category_tetle;

        public static class CategoryTetleBean {
            /**
             * category_title : 平面设计
             * category_id : 14
             */

            public int category_id;
            public String category_title;


        }
    }
}
