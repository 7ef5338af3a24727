/*
 * Holds three top-level values: is_status as int, money as text, and coupon_id as int.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class CouponInfoBean extends BaseBean {

    /**
     * is_status : 3//1没有可使用优惠券（本次购买没有优惠券）//2金额不足//3成功
     * money : 555
     * coupon_id : 24
     */

    public int is_status;
    public String money;
    public int coupon_id;
}
