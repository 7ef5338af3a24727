/*
 * Loads one page of the user's collection for MyCollectionAty, passing a SUCCESS bean to
 * getMyCollectionList.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyCollectBean
import com.jallerex.jinlipin.ui.activity.study.MyCollectionAty

class MyCollectionPresenter : BasePresenter<MyCollectionAty>() {
    fun getMyCollection(page: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyCollection(page), object : Callback<MyCollectBean>() {
            override fun onSuceess(data: MyCollectBean) {
                if (data.status == SUCCESS) {
                    mView?.getMyCollectionList(data)
                } else {
                    // A non-SUCCESS status and a failed request both end in loadDataComplete, so
                    // the view hears back whichever way the call goes.
                    mView?.loadDataComplete()
                }

            }

            override fun onError() {
                // The base callback's own error handling runs before the view is told.
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }

}
