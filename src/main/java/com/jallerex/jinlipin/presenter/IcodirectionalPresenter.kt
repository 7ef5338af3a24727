/*
 * Requests one page of the teacher list for a certification id and reports back to
 * IcodirectionalAskAty. It calls getTeacherList on success and loadDataCompelete on a non-success
 * status or an error.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TeacherListBean
import com.jallerex.jinlipin.ui.activity.ask.IcodirectionalAskAty

class IcodirectionalPresenter : BasePresenter<IcodirectionalAskAty>() {

    /**
     * 老师列表
     */
    fun getTeacherList(mPage: Int, certId: Int) {
        mView?.showLoading()
        // getTeacherList takes certId first and the page second, which is the reverse of this
        // method's own parameter order.
        requestData(
            ApiModel.getInstance().getTeacherList(certId, mPage), object :
                Callback<TeacherListBean>() {
                override fun onSuceess(data: TeacherListBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getTeacherList(data)
                    } else {
                        mView?.loadDataCompelete()
                    }
                }

                // The base onError runs before the view is told that loading has finished.
                override fun onError() {
                    super.onError()
                    mView?.loadDataCompelete()
                }

            })
    }


}
