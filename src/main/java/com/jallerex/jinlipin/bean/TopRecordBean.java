/*
 * Holds a ranking page of test records as DataBean items plus an int limit.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * Description:获取做题排行榜
 */
public class TopRecordBean extends BaseBean {


    public int limit;
    public List<DataBean> data;

    public static class DataBean {

        public String testId;
        public String paperName;
        public String beginTime;
        public String score;
        public String itemCount;
        public String passedStatus;
        public String endTime;
        public String rightItemCount;
        /**
         * usetime is the only int. Every other item field, scores and counts included, is a String
         * that must be parsed before numeric use.
         */
        public int usetime;
        public String correct_rate;
        public String time;

    }
}
