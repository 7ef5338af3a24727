/*
 * Holds one top-level int, is_pingjia, with no data object.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class HasCommentBean extends BaseBean {


    /**
     * is_pingjia : 1// 1 已经评价
     */

    public int is_pingjia;
}
