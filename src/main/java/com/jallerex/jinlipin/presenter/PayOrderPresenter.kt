/*
 * Starts payments for PayOrderActivity and fetches the beans given after payment. pay and xufei
 * both receive a PayBean and share getPayDataSuccess, which picks a payment path from the numeric
 * type. Type 2 hands data.data to PayUtil.zhifubao with a result listener, and type 3 parses a
 * payInfo field and calls PayUtil.WxPay. Any other value counts as paid at once. getPayBeansInfo
 * is a separate request that sends the view to the success page with give_jindou.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.pay.PayUtil
import com.talvetra.basemodel.apublic.pay.WinxinPayResult
import com.talvetra.basemodel.apublic.util.JsonUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.PayBean
import com.jallerex.jinlipin.bean.PaySuccessBean
import com.jallerex.jinlipin.ui.activity.pay.PayOrderActivity

class PayOrderPresenter : BasePresenter<PayOrderActivity>() {

    fun pay(orderId: String, paytype: Int) {
        mView?.showLoading()
        // paytype is captured for the callback because the response alone does not say which
        // payment path to take.
        requestData(ApiModel.getInstance().pay(orderId, paytype), object : Callback<PayBean>() {
            override fun onSuceess(data: PayBean) {

                getPayDataSuccess(data, paytype)

            }
        })
    }

    /**
     * When the status is not success, no payment path starts and the view is not told.
     */
    private fun getPayDataSuccess(data: PayBean, paytype: Int) {
        if (data.status == Constants.SUCCESS) {
            when (paytype) {
                2 -> {
                    PayUtil.zhifubao(mView, data.data, object : PayUtil.PayView {
                        // This is the result from PayUtil.zhifubao. Success moves the view on, and
                        // failure only shows a toast.
                        override fun getRusult(success: Boolean) {
                            if (success) {
                                mView?.paySuccess()
                            } else {
                                ToastUtil.showToast("支付失败")
                            }
                        }
                    })
                }
                3 -> {
                    // A missing payInfo field becomes an empty string before parsing. A null bean
                    // from the parser leads to the failure toast below.
                    var payInfo = JsonUtil.getFieldValue(data.data, "payInfo") ?: ""
                    var payInfoBean = JsonUtil.parseJsonToBean<WinxinPayResult.DataBean.PayInfoBean>(payInfo, WinxinPayResult.DataBean.PayInfoBean::class.java)
                    if (payInfoBean != null) {
                        // No result listener is passed here, so this presenter does not call
                        // paySuccess on this path.
                        PayUtil.WxPay(payInfoBean, mView)
                    } else {
                        ToastUtil.showToast("支付失败")
                    }

                }
                else -> {
                    // Any paytype other than 2 or 3, for example 1, calls paySuccess right away
                    // without going through PayUtil.
                    mView?.paySuccess()
                }
            }
        }
    }

    fun getPayBeansInfo(orderId: String) {

        mView?.showLoading()

        requestData(ApiModel.getInstance().getPayBeansInfo(orderId), object : Callback<PaySuccessBean>() {
            override fun onSuceess(data: PaySuccessBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.toPaySuccessPage(data.give_jindou)
                }
            }
        })
    }

    fun xufei(kechengId: Int, type: Int) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().xufei(kechengId,type), object : Callback<PayBean>() {
            override fun onSuceess(data: PayBean) {

                // type doubles as the payment type, so the same 2, 3 and other branches apply to
                // xufei as to pay.
                getPayDataSuccess(data, type)
            }
        })
    }
}
