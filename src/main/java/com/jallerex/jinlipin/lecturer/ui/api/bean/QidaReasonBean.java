/*
 * Carries a list of entries, each holding only a title string.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class QidaReasonBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String title;
    }
}
