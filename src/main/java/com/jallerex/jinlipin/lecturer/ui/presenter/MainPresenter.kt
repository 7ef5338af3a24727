/*
 * Loads the main fragment's paged question list and checks one question's status before acting on
 * it. Both calls show loading and send the stored user id. Every path handled for the list request
 * ends in either getQuestionList or loadDataCompelete. A failed status check falls back to
 * reloading page 1.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean
import com.jallerex.jinlipin.lecturer.ui.fragment.MainFragment

class MainPresenter : BasePresenter<MainFragment>() {
    fun getQuestionList(mPage: Int) {
        mView?.showLoading()
        val s = SPUtils.get(mView?.context, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().getQuestionList(s, mPage), object : Callback<QuestionListBean>() {
            override fun onSuceess(data: QuestionListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getQuestionList(data)
                } else {
                    mView?.loadDataCompelete()
                }
            }

            override fun onError() {
                // super.onError runs first, so the base Callback's own error handling is kept
                // before the fragment is notified.
                super.onError()
                mView?.loadDataCompelete()
            }
        })
    }
    fun getQuesitionSatus(tiwenId: Int) {
        mView?.showLoading()
        val s = SPUtils.get(mView?.context, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().getQuesitionSatus(s, tiwenId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getStatusSuccess(tiwenId)
                } else {
                    // When the status check fails, the list is reloaded from page 1 instead of
                    // notifying the view. For example, tiwenId 42 failing triggers
                    // getQuestionList(1), which shows loading again.
                    getQuestionList(1)
                }

            }

        })
    }
}
