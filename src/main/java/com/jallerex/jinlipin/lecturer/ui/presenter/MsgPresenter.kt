/*
 * Fetches one page of messages of a given type. The result goes to lambdas supplied by the caller
 * rather than to view methods, so only BaseView is needed. getMsgList receives the MsgBean on
 * SUCCESS. loadError runs both for a non-success status and for a request error.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean

class MsgPresenter : BasePresenter<BaseView>() {
    fun getMsgList(type: Int, page: Int, getMsgList: (msgBean: MsgBean) -> Unit, loadError: () -> Unit) {
        mView?.showLoading()
        val s = SPUtils.get(mView?.context, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().getMsgList(s, type, page), object : Callback<MsgBean>() {
            override fun onSuceess(data: MsgBean) {
                if (data.status == Constants.SUCCESS) {
                    getMsgList(data)
                } else {
                    loadError()
                }
            }

            // super.onError is not called here, so loadError is the only handling that runs when
            // the request fails.
            override fun onError() {
                loadError()
            }
        })
    }
}
