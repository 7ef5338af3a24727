/*
 * Loads one order's detail for OrderDetailAcvitiy by calling ApiModel.getJindouDetail with the
 * given logId. On a success status, it hands the bean's data field to the view.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.JindouDetailBean
import com.jallerex.jinlipin.ui.activity.shop.OrderDetailAcvitiy

class OrderDetailPresenter : BasePresenter<OrderDetailAcvitiy>() {
    fun getOrderDetail(logId: Int) {

        // Loading is shown before the request. A non-success status makes no further view call.
        mView?.showLoading()

        requestData(ApiModel.getInstance().getJindouDetail(logId), object : Callback<JindouDetailBean>() {
            override fun onSuceess(data: JindouDetailBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getOrderDetail(data.data)
                }
            }
        })
    }
}
