/*
 * Wraps a single int, times, on top of whatever BaseBean carries.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class TimeBean extends BaseBean {

    public int times;
}
