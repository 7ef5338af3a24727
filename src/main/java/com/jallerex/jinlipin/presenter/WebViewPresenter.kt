/*
 * Calls the server for the exam web view. getExamDetail fetches results for a question bank id and
 * shows them in a window. startExam reports that an exam has begun. Both methods show loading
 * before their request.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ExamDetailBean
import com.jallerex.jinlipin.ui.activity.WebViewActivity

/**
 * 测试系统
 */
class WebViewPresenter : BasePresenter<WebViewActivity>() {

    fun getExamDetail(tikuId: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().getExamDetail(tikuId),
            object : Callback<ExamDetailBean>() {
                override fun onSuceess(data: ExamDetailBean) {
                    if (data.status == Constants.SUCCESS) {
                        // The result window opens only on a SUCCESS status and receives the bean's
                        // data payload.
                        mView?.showExamResultWindow(data.data)
                    }
                }
            }
        )
    }

    /**
     * 开始考试上报服务器
     */
    fun startExam(tikuId: Int) {
        // The reply body is not read, so the activity gets no callback once the start is recorded.
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().startExam(tikuId),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                }
            }
        )
    }
}
