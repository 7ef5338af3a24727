/*
 * Fetches a page of the question bank for HistroyTopicAty, using the certification id stored
 * through SPUtils. Every reply ends in either getHistroyTopicList or loadDataComplete on the view.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.ui.activity.main.HistroyTopicAty

class HistroyTopicPresenter : BasePresenter<HistroyTopicAty>() {


    /**
     * 题库列表
     */
    fun getHistroyTopicList(page: Int) {
        mView?.showLoading()
        // Falls back to 0 when no certification id has been stored. The cast assumes the stored
        // value is an Int.
        val certification_id = SPUtils.get(mView, Constants.CERT_ID, 0) as Int

        // The first two arguments are fixed, so only the page and the stored certification id
        // change between calls.
        requestData(
            ApiModel.getInstance().getTikuList(
                1,
                "",
                page,
                certification_id
            ),
            object : Callback<TikuListBean>() {
                override fun onSuceess(data: TikuListBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getHistroyTopicList(data)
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
