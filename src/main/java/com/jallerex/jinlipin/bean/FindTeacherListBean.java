/*
 * Holds limit and a list under tuijian_teacher_list, not data, of entries with user_id,
 * teacher_name, teacher_portrait, label_name and is_guanzhu.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class FindTeacherListBean extends BaseBean {

    /**
     * tuijian_teacher_list : [{"teacher_name":"老祖宗","teacher_portrait":"1","label_name":"邓三","is_guanzhu":"1","user_id":25}]
     * limit : 10
     */

    public int limit;
    public List<TuijianTeacherListBean> tuijian_teacher_list;

    public static class TuijianTeacherListBean {
        /**
         * teacher_name : 老祖宗
         * teacher_portrait : 1
         * label_name : 邓三
         * is_guanzhu : 1
         * user_id : 25
         */

        public int user_id;
        public String teacher_name;
        public String teacher_portrait;
        public String label_name;
        /**
         * is_guanzhu is int while the sample quotes it as "1"; FansBean holds the same key the
         * same way.
         */
        public int is_guanzhu;
    }
}
