/*
 * Loads one page of the question list for QuestionFragment, with an optional loading indicator. On
 * success the whole AskListBean goes to the view. A non-success status and a request error both
 * end in loadDataCompelete, so the fragment hears back in either case.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.ui.fragment.QuestionFragment

class QuestionListPresenter: BasePresenter<QuestionFragment>() {

    /**
     * isShowLoading defaults to true, and callers pass false to skip showLoading.
     */
    fun getQuestionList(certId: Int?, types: Int, mPage: Int, isShowLoading: Boolean = true) {
        if (isShowLoading) mView?.showLoading()

        // A null certId is sent as 0.
        requestData(ApiModel.getInstance().getQuestionList(certId?: 0, types, mPage), object: Callback<AskListBean>() {
            override fun onSuceess(data: AskListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getQuestionList(data)
                } else {
                    mView?.loadDataCompelete()
                }
            }

            override fun onError() {
                super.onError()

                mView?.loadDataCompelete()
            }
        })
    }
}
