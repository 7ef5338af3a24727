/*
 * Asks the server to hand out the reward beans for one post by its id, after showing loading, and
 * tells the ReleaseNoteSuccessAty view only when the response status equals Constants.SUCCESS;
 * other statuses lead to no view call here.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteSuccessAty

class ReleaseSuccessPresenter : BasePresenter<ReleaseNoteSuccessAty>() {

    /**
     * 领取悬赏金
     */
    fun getBeans(bbsId: String) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getBeans(bbsId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getBeansSuccess()
                }
            }
        })
    }
}
