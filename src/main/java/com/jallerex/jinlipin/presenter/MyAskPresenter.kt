/*
 * Fetches one page of the user's ask list for a given status and sends the outcome to
 * MyAskFragment. A SUCCESS bean goes to getMyAskList, while a non-SUCCESS status or a failed
 * request both end in loadDataComplete.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.ui.fragment.MyAskFragment

class MyAskPresenter : BasePresenter<MyAskFragment>() {
    fun getMyAskList(status: Int, mPage: Int, isShowLoading:Boolean =true) {
        // Passing false skips the loading indicator, but the request itself still runs.
        if (isShowLoading)
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyAskList(status, mPage), object : Callback<AskListBean>() {
            override fun onSuceess(data: AskListBean) {
                if (data.status == SUCCESS) {
                    mView?.getMyAskList(data)
                } else {
                    mView?.loadDataComplete()
                }

            }

            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
