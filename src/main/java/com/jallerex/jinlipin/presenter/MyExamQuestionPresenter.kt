/*
 * Loads one page of the user's MyTikuListBean list for MyExamQuestionAty, sending a SUCCESS bean
 * to getMyTikuList.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyTikuListBean
import com.jallerex.jinlipin.ui.activity.me.MyExamQuestionAty

class MyExamQuestionPresenter : BasePresenter<MyExamQuestionAty>() {
    fun getMyTikuList(page: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyTikuList(page), object : Callback<MyTikuListBean>() {
            override fun onSuceess(data: MyTikuListBean) {
                if (data.status == SUCCESS) {
                    mView?.getMyTikuList(data)
                } else {
                    // Any other status is treated like a failed request and ends in
                    // loadDataComplete.
                    mView?.loadDataComplete()
                }
            }

            override fun onError() {
                // The base callback's error handling runs before loadDataComplete, matching the
                // non-SUCCESS branch.
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
