/*
 * Holds the result of posting a question: a String bbs_id and an int jindou, not wrapped in a data
 * object.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * 发布提问
 */

public class ReleaseBean extends BaseBean {


    /**
     * bbs_id : 1
     * jindou : 10
     */

    public String bbs_id;
    public int    jindou;
}
