/*
 * Feeds the fans screen: getFansList fetches one page of fans for a page number and type, and
 * focus follows a user by id. Both show loading first. getFansList hands the bean to the view on
 * SUCCESS and calls loadDataComplete on any other status or on error. focus calls onFocusSuccess
 * only on SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.FansBean
import com.jallerex.jinlipin.ui.activity.me.MyFansActivity

class FansPresenter:BasePresenter<MyFansActivity>(){

    /**
     * 获取粉丝
     */
    fun getFansList(mPage: Int, type: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getFansList(mPage, type), object : Callback<FansBean>() {
            override fun onSuceess(data: FansBean) {
                if (data.status == SUCCESS) {
                    mView?.getFansList(data)
                } else {
                    // A bad status and a request error both end here, so the list's completion
                    // callback runs in either case.
                    mView?.loadDataComplete()
                }
            }

            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }

    /**
     * 关注
     */
    fun focus(user_id: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().foucs(user_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    mView?.onFocusSuccess()
                }
            }
        })
    }
}
