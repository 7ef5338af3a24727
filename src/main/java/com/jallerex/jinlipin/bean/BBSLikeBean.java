/*
 * Holds one int, bbs_like, at the top level of the reply.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class BBSLikeBean extends BaseBean {

    /**
     * bbs_like : 1
     */

    public int bbs_like;
}
