/*
 * Backs MyFoucsActivity with a paged list request and a foucs request. The list call reads the
 * stored CERT_ID, sends it with the page number, and passes the bean to the view on SUCCESS. A
 * failed status or an error calls loadDataComplete instead. foucs reports back only through
 * foucsSuccess on the view.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.ui.activity.me.MyFoucsActivity

class RecommendFoucsPresenter: BasePresenter<MyFoucsActivity>() {

    fun getFoucsList(page : Int){
        mView?.showLoading()

        // Reads CERT_ID through SPUtils with 0 as the default argument. The as Int cast requires
        // the stored value to be an Int.
        val cert_id = SPUtils.get(mView, Constants.CERT_ID, 0) as Int

        requestData(ApiModel.getInstance().getFoucsList(page, cert_id), object : Callback<FindTeacherListBean>(){
            override fun onSuceess(data: FindTeacherListBean) {
                if (data.status == Constants.SUCCESS){
                    mView?.getFoucsList(data)
                }else {
                    mView?.loadDataComplete()
                }
            }

            // super.onError() runs first, so the base handling still happens before the list is
            // told loading is complete.
            override fun onError() {
                super.onError()

                mView?.loadDataComplete()
            }
        })
    }

    fun foucs(userId: Int) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().foucs(userId), object: Callback<BaseBean>() {
            // Only SUCCESS reaches the view, and other statuses and errors produce no call.
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.foucsSuccess()
                }
            }
        })
    }
}
