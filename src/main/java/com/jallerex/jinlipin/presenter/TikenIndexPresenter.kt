/*
 * Fetches the question bank home data for ChoicenessAty and hands the whole bean to it when the
 * status equals Constants.SUCCESS. Other statuses produce no view call.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TikuIndexBean
import com.jallerex.jinlipin.ui.activity.main.ChoicenessAty

class TikenIndexPresenter : BasePresenter<ChoicenessAty>() {


    fun getTikuIndexData() {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getTikuIndexData(), object : Callback<TikuIndexBean>() {
            override fun onSuceess(data: TikuIndexBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getTikuIndexData(data)
                }
            }
        })
    }
}
