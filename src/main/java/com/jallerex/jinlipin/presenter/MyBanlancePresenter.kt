/*
 * Starts a balance recharge: the server returns payment data for the amount and pay type, and on
 * SUCCESS that data goes to PayUtil for Alipay or WeChat Pay. Alipay reports back through a
 * callback that ends in paySuccess or a failure toast. The WeChat path here only launches the
 * payment.
 */
package com.jallerex.jinlipin.presenter

import android.app.Activity
import android.content.Context
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.pay.PayUtil
import com.talvetra.basemodel.apublic.pay.WinxinPayResult
import com.talvetra.basemodel.apublic.util.JsonUtil
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.PayBean
import com.jallerex.jinlipin.ui.activity.pay.MyBanlanceActivity

class MyBanlancePresenter : BasePresenter<MyBanlanceActivity>() {
    fun recharge(money: Int, paytype: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().recharge(money, paytype), object : Callback<PayBean>() {
            override fun onSuceess(data: PayBean) {
                if (data.status == SUCCESS) {
                    // 2: Alipay
                    if (paytype == 2){
                        // The view is cast to Activity because PayUtil.zhifubao takes one, and
                        // data.data is passed on unparsed.
                        PayUtil.zhifubao(mView as Activity, data.data, object : PayUtil.PayView{
                            override fun getRusult(success: Boolean) {
                                LgUtil.e(success.toString())
                                if (success) {
                                    mView?.paySuccess()
                                }else{
                                    ToastUtil.showToast("支付失败")
                                }
                            }

                        })
                    }
                    // 3: WeChat Pay
                    if (paytype == 3){
                        // The payInfo field is read out of data.data and parsed into a
                        // PayInfoBean. A missing field is passed on as an empty string, and
                        // whenever no bean results, the user sees the failure toast and no payment
                        // starts.
                        val payInfo = JsonUtil.getFieldValue(data.data, "payInfo")
                        val bean = JsonUtil.parseJsonToBean(payInfo ?: "", WinxinPayResult.DataBean.PayInfoBean::class.java)
                        if (bean == null){
                            ToastUtil.showToast("支付失败")}
                        else {
                            PayUtil.WxPay(bean,mView as Context)
                        }
                    }
                }

            }
        })
    }
}
