/*
 * Loads one page of the user's MyKeChenListBean list for MyKechenActivity, and the page number
 * goes to the API unchanged.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyKeChenListBean
import com.jallerex.jinlipin.ui.activity.course.MyKechenActivity

class MyKechenPresenter : BasePresenter<MyKechenActivity>() {
    fun getMyKeChenList(page: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyKeChenList(page), object : Callback<MyKeChenListBean>() {
            override fun onSuceess(data: MyKeChenListBean) {
                if (data.status == SUCCESS) {
                    // Only a SUCCESS status passes the bean on, and other statuses and request
                    // errors both end in loadDataComplete.
                    mView?.getMyKeChenList(data)
                } else {
                    mView?.loadDataComplete()
                }

            }

            override fun onError() {
                // super.onError() keeps the base callback's own error handling before the view is
                // told.
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
