/*
 * Holds one top-level int, give_jindou, 0 if never set.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class PaySuccessBean extends BaseBean {

    /**
     * give_jindou : 任意，线上金豆数量（如果没有就是 0）
     */

    public int give_jindou;
}
