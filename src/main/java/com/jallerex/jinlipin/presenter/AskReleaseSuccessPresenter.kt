/*
 * Fetches the content for the screen shown after a question is posted, keyed by category id, and
 * hands the whole AskSuccessBean to AskReleaseSuccessAty.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskSuccessBean
import com.jallerex.jinlipin.ui.activity.ask.AskReleaseSuccessAty

class AskReleaseSuccessPresenter : BasePresenter<AskReleaseSuccessAty>(){


    fun getAskSuccessData(categoryId: Int) {
        ApiModel.getInstance().getAskSuccessData(categoryId).requestData(object :Callback<AskSuccessBean>(){
            override fun onSuceess(data: AskSuccessBean) {
                // No loading indicator is started for this request, and a non-SUCCESS status is
                // dropped without telling the view.
                if (data.status== Constants.SUCCESS) {
                    mView?.getAskSuccessData(data)
                }
            }
        })
    }
}
