/*
 * Fetches the question list for one course id and hands it to KeChenTikuActivity. It shows loading
 * before each request and forwards results only when the status equals Constants.SUCCESS. No view
 * method is called for any other status.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.ui.activity.main.KeChenTikuActivity

class KeChenTikuPresenter : BasePresenter<KeChenTikuActivity>(){

    /**
     * 获取题目
     *
     */
    fun getTikuKeChen(kechenId:Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().getTikuKeChen(kechenId),
            object : Callback<TikuListBean>() {
                override fun onSuceess(data: TikuListBean) {
                    if (data.status == Constants.SUCCESS) {
                        // Only the inner data field goes to the activity, not the whole bean.
                        mView?.getTikuKechen(data.data)
                    }
                }

            })
    }

}
