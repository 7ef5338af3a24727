package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class ExamSignUpBean extends BaseBean {


    /**
     * data : {"title":"标题","url1":null,"url2":"1812万","url3":"1040387款","url4":"4.9万","url5":"https://www.baidu.com/abcd","time":"报考中 03","days":58}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * title : 标题
         * url1 : null
         * url2 : 1812万
         * url3 : 1040387款
         * url4 : 4.9万
         * url5 : https://www.baidu.com/abcd
         * time : 报考中 03
         * days : 58
         */

        public String title;
        public String url1;
        /**
         * In the sample, url2 to url4 hold display text such as 1812万, url1 is null, and only url5
         * is a link.
         */
        public String url2;
        public String url3;
        public String url4;
        public String url5;
        public String time;
        public int days;
    }
}
