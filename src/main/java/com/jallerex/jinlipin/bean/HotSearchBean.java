/*
 * Holds a list under data whose entries each wrap a single title string and nothing else.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class HotSearchBean extends BaseBean {

    /**
     * data : [{"title":"测试的2"},{"title":"测试的3"}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * title : 测试的2
         */

        public String title;
    }
}
