/*
 * Runs three requests for the question detail screen through ApiModel and requestData. Each one
 * first calls showLoading on the bound view and then acts only on the status in the returned bean.
 * Detail data and jiesuo outcomes go back to QuestionDetailAty methods. foucs instead reports
 * success through a lambda that the caller supplies.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.QuestionDetailBean
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty

class QuestionDetailPresenter: BasePresenter<QuestionDetailAty>() {

    fun getQuestionDetail(tiwenId: Int) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().getQuestionDetail(tiwenId), object: Callback<QuestionDetailBean>() {
            override fun onSuceess(data: QuestionDetailBean) {
                // Any status other than Constants.SUCCESS is dropped here, so the view gets no
                // detail call.
                if (data.status == Constants.SUCCESS) {
                    mView?.getQuestionDetail(data.data)
                }
            }
        })
    }

    fun jiesuo(tiwenId: Int) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().jiesuo(tiwenId), object: Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.jiesuoSuccess()
                } else if (data.status == Constants.NO_BEANS) {
                    mView?.noBeans()
                }
            }
        })
    }

    /**
     * foucsSuccess runs only on SUCCESS, so each caller decides what follows without a dedicated
     * view method.
     */
    fun foucs(userId: Int, foucsSuccess: () -> Unit) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().foucs(userId), object: Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    foucsSuccess.invoke()
                }
            }
        })
    }
}
