/*
 * Pages through the videos watched in a course for the study activity and also reports a sign-in.
 * getMyWatchList calls loadDataCompelete on a non-success status and on a request error. That way
 * the list's loading state ends in every outcome, while a SUCCESS reply delivers the bean instead.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyWatchBean
import com.jallerex.jinlipin.ui.activity.study.WatchMyCourselListAty

class WatchMyCourselListPresenter : BasePresenter<WatchMyCourselListAty>() {

    fun getMyWatchList(kechenId: Int, page: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().getMyWatchList(kechenId, page),
            object : Callback<MyWatchBean>() {
                override fun onSuceess(data: MyWatchBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getMyWatchList(data)
                    } else {
                        mView?.loadDataCompelete()
                    }
                }

                // super.onError() keeps the base callback's error handling before the list is told
                // loading has ended.
                override fun onError() {
                    super.onError()
                    mView?.loadDataCompelete()
                }
            }
        )
    }

    /**
     * The sign-in reply is ignored, and no loading indicator is shown for it.
     */
    fun signVideo() {
        requestData(
            ApiModel.getInstance().signVideo(),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                }
            }
        )
    }
}
