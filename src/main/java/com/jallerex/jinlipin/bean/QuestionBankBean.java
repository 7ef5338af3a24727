/*
 * Holds one question-bank detail response, whose payload is a single DataBean reached through the
 * data field.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * 题库详情
 */
public class QuestionBankBean extends BaseBean {


    public DataBean data;



    public static class DataBean {


        /**
         * tiku_id : 2
         * title : 阿喽
         * yuan_price : 12
         * price : 50
         */

        public int tiku_id;
        public String title;
        /**
         * Both prices are Strings even where the sample shows numbers, so parse them before any
         * arithmetic.
         */
        public String yuan_price;
        public String price;
        public int    is_pay;
        public String url;
        public String description;
        public String urls;
        public String content;


    }




}
