/*
 * Asks the server to grant the beans tied to an orderId for PaySuccessAty. It calls
 * getBeansSuccess on the view only when the response status is success.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.pay.PaySuccessAty

class PaySuccessPresenter : BasePresenter<PaySuccessAty>() {
    fun getBeans(orderId: String) {
        mView?.showLoading()
        // A non-success status gives no view call, so the screen keeps its current state after
        // loading is shown.
        requestData(ApiModel.getInstance().getPayBeans(orderId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getBeansSuccess()
                }
            }

        })
    }
}
