/*
 * Loads the exam sign-up data and a paged notification list, both for the certificate id stored in
 * SPUtils under CERT_ID, which falls back to 0. Each method shows loading, sends its request
 * through requestData, and passes the result to the view only when status equals SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.CERT_ID
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ExamNotifaBean
import com.jallerex.jinlipin.bean.ExamSignUpBean
import com.jallerex.jinlipin.ui.activity.main.ExamSignUpAty

class ExamSignUpPresenter : BasePresenter<ExamSignUpAty>(){

    /**
     * 获取报名考试
     */
    fun getExamSignData() {
        // The id is read again on every call, so a changed stored value applies to the next
        // request.
        val certId = SPUtils.get(mView, CERT_ID, 0) as Int
        mView?.showLoading()
        requestData(ApiModel.getInstance().getExamSignData(certId), object : Callback<ExamSignUpBean>() {
            override fun onSuceess(data: ExamSignUpBean) {
                if (data.status == SUCCESS) {
                    mView?.getExamSignData(data.data)
                }
            }
        })
    }

    /**
     * 获取通知列表
     */
    fun getNewNotifationList(mPage: Int) {
        val certId = SPUtils.get(mView, CERT_ID, 0) as Int
        mView?.showLoading()
        requestData(ApiModel.getInstance().getNewNotifationList(certId, mPage), object : Callback<ExamNotifaBean>() {
            override fun onSuceess(data: ExamNotifaBean) {
                if (data.status == SUCCESS) {
                    // The whole bean is passed here, while getExamSignData passes only data.data.
                    mView?.getNewNotifationList(data)
                } else {
                    // A failed status and onError both end in loadDataComplete; getExamSignData
                    // has no such branch and does not override onError.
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
