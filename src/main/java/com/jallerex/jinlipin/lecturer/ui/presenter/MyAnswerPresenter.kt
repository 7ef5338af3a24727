/*
 * Loads the lecturer's own answers into MyAnswerFragment, filtered by status and paged by mPage.
 * It shows loading and sends the stored user id. A SUCCESS response goes to getMyAnsertList, while
 * both a non-success status and a request error end in loadDataCompelete.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean
import com.jallerex.jinlipin.lecturer.ui.fragment.MyAnswerFragment

class MyAnswerPresenter : BasePresenter<MyAnswerFragment>() {
    fun getMyAnsertList(status: Int, mPage: Int) {
        mView?.showLoading()
        val s = SPUtils.get(mView?.context, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().getMyAnsertList(s, status, mPage), object : Callback<QuestionListBean>() {
            override fun onSuceess(data: QuestionListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getMyAnsertList(data)
                } else {
                    mView?.loadDataCompelete()
                }
            }

            override fun onError() {
                // The base error handling runs before the fragment is told that loading completed.
                super.onError()
                mView?.loadDataCompelete()
            }
        })
    }
}
