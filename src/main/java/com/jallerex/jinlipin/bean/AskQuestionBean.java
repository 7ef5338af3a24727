package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * tiwen_id is read at the top level, not under data.
 */
public class AskQuestionBean extends BaseBean {

    /**
     * tiwen_id : 271
     */

    public int tiwen_id;

}
