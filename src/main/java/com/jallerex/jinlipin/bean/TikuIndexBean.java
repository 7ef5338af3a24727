/*
 * Holds question-bank home stats in a DataBean: two int counts and a double bili.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * 题库首页
 */

public class TikuIndexBean extends BaseBean {


    /**
     * data : {"zuoti_num":12,"cuoti_num":2,"bili":7.14}
     */


    public DataBean data;



    public static class DataBean {
        /**
         * zuoti_num : 12
         * cuoti_num : 2
         * bili : 7.14
         */

        public int zuoti_num;
        public int cuoti_num;
        /**
         * bili is read as sent, 7.14 in the sample, and nothing here derives it from the two
         * counts.
         */
        public double bili;
    }
}
