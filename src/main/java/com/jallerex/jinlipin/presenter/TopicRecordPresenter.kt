/*
 * Loads one page of question records for TopicRecordAty. A success status passes the bean to the
 * view, while a failure status or an error calls loadDataComplete instead, so the view hears back
 * on each outcome.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TopRecordBean
import com.jallerex.jinlipin.ui.activity.main.TopicRecordAty

class TopicRecordPresenter : BasePresenter<TopicRecordAty>(){

    fun getTopicRecordList(page:Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getTopicRecordList(page), object : Callback<TopRecordBean>() {
            override fun onSuceess(data: TopRecordBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getTopicRecordList(data)
                }else{
                    mView?.loadDataComplete()
                }
            }

            // super.onError() runs first to keep the base handling, and then the view is told that
            // loading ended.
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
