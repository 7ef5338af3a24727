/*
 * Loads one question bank by tikuId for QuestionBankActivity. When the status is success, it
 * passes the response's data field to the view.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.QuestionBankBean
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity

class QuestionBankPresenter : BasePresenter<QuestionBankActivity>() {

    fun getQuestionBankDetail(tikuId: Int) {
        // Loading is shown before each request. A non-success status leaves the view without a
        // getQuestionBankDetail call.
        mView?.showLoading()
        requestData(ApiModel.getInstance().getQuestionBankDetail(tikuId), object : Callback<QuestionBankBean>() {
            override fun onSuceess(data: QuestionBankBean) {
                if (data.status == Constants.SUCCESS) {

                    mView?.getQuestionBankDetail(data.data)
                }
            }
        })
    }
}
