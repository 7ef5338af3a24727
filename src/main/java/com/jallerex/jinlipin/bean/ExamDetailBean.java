/*
 * Holds data with title, poster fields and a ti_type list, each entry a ti_name and its
 * question_count as text.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class ExamDetailBean extends BaseBean {

    /**
     * data : {"title":"考试","user_nick_name":"昵称","user_portrait":"http://xxx/xxxx/file/user/xxx","ti_type":[{"ti_name":"A2型题（病历摘要型选择题)","question_count":"1"}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * title : 考试
         * user_nick_name : 昵称
         * user_portrait : http://xxx/xxxx/file/user/xxx
         * ti_type : [{"ti_name":"A2型题（病历摘要型选择题)","question_count":"1"}]
         */

        public String title;
        public String user_nick_name;
        public String user_portrait;
        /**
         * itemCount has no key in the sample; it stays null unless code sets it.
         */
        public String itemCount;
        public List<TiTypeBean> ti_type;

        public static class TiTypeBean {
            /**
             * ti_name : A2型题（病历摘要型选择题)
             * question_count : 1
             */

            public String ti_name;
            /**
             * question_count is a String; parse it before adding counts across ti_type entries.
             */
            public String question_count;
        }
    }
}
