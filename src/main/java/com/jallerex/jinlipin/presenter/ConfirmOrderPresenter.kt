/*
 * Fetches course order details and submits the course order for ConfirmOrderAty. Each call shows
 * loading and passes the response's data to the view only when the status equals
 * Constants.SUCCESS. confirmOrder also closes the screen when the status is 300.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CreateOrderBean
import com.jallerex.jinlipin.bean.OrderBean
import com.jallerex.jinlipin.ui.activity.pay.ConfirmOrderAty

class ConfirmOrderPresenter: BasePresenter<ConfirmOrderAty>(){
    fun getOrderInfo(kecheng_id:Int,is_use:Int,user_coupon_id:Int){
        mView?.showLoading()
        requestData(ApiModel.getInstance().getOrderInfo(kecheng_id,is_use,user_coupon_id), object : Callback<OrderBean>() {
            override fun onSuceess(data: OrderBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getOrderInfo(data.data)
                }
            }
        })
    }
    /**
     * 提交订单
     * kechenId   课程ID
     * couponId  优惠券ID
     * */
    fun confirmOrder(kechenId:Int,use:Int,couponId:Int){
        mView?.showLoading()
        requestData(ApiModel.getInstance().confirmOrder(kechenId,use,couponId), object : Callback<CreateOrderBean>() {
            override fun onSuceess(data: CreateOrderBean) {
                // Only 300 closes the screen; any other failure status gets no callback here, the
                // same as BuyExamPresenter.commitOrder.
                if (data.status == Constants.SUCCESS) mView?.confirmOrderSuccess(data.data)
                else if (data.status == 300) mView?.finish()
            }
        })
    }
}
