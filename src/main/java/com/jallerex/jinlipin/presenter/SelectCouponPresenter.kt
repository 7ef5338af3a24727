/*
 * Loads the coupon list for the given kechenId, price and tikuId after showing loading, and hands
 * the whole CouponsBean to the SelectCouponActivity view only on a success status.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CouponsBean
import com.jallerex.jinlipin.ui.activity.pay.SelectCouponActivity

class SelectCouponPresenter:BasePresenter<SelectCouponActivity>() {
    fun getSelectCouponList(kechenId: Int,price:String,tikuId:Int){
        mView?.showLoading()
        // The price goes to the API as the String it was given; nothing parses it here.
        requestData(ApiModel.getInstance().getSelectCouponList(kechenId,price,tikuId), object : Callback<CouponsBean>() {
            override fun onSuceess(data: CouponsBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getSelectCouponList(data)
                }
            }
        })
    }
}
