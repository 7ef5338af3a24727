/*
 * Holds the task center as an image string and two lists that share the same TaskBean element
 * type.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 任务中心
 */
public class TaskCenterBean extends BaseBean {

    public String user_renwu_img;

    public List<TaskBean> meiri_list;

    public List<TaskBean> changgui_list;

}
