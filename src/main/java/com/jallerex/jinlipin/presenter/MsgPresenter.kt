package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MsgBean

class MsgPresenter : BasePresenter<BaseView>() {

    fun getMsgList(type: Int, page: Int, getMsgList: (MsgBean) -> Unit, loadError: () -> Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMsgList(type, page), object : Callback<MsgBean>() {
            override fun onSuceess(data: MsgBean) {
                // Only a SUCCESS status passes the bean to getMsgList. Any other status calls
                // loadError, as a failed request does, so the caller hears back either way.
                if (data.status == SUCCESS) {
                    getMsgList.invoke(data)
                } else {
                    loadError()
                }
            }

            override fun onError() {
                loadError()
            }
        })
    }

}
