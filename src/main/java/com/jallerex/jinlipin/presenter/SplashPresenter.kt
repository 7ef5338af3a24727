/*
 * Serves the splash screen with two separate requests, neither of which shows loading. One stores
 * the category list in App, and the other fetches the service agreement text and asks the
 * SplashAty view to show it in a window.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AgreementBean
import com.jallerex.jinlipin.bean.CateBean
import com.jallerex.jinlipin.ui.activity.SplashAty

class SplashPresenter : BasePresenter<SplashAty>() {
    fun getCateList() {
        requestData(ApiModel.getInstance().getCateList(), object : Callback<CateBean>() {
            override fun onSuceess(data: CateBean) {
                if (data.status == Constants.SUCCESS) {
                    App.setCateList(data.data)
                }
            }

        })
    }

    /**
     * 获取服务协议说明
     */
    fun getAgreement() {
        requestData(ApiModel.getInstance().getAgreement(), object : Callback<AgreementBean>() {
            override fun onSuceess(data: AgreementBean) {
                if (data.status == Constants.SUCCESS) {
                    // Only the store_wxts field of the agreement data reaches the view.
                    mView?.showAgreementWindow(data.data.store_wxts)
                }
            }
        })
    }
}
