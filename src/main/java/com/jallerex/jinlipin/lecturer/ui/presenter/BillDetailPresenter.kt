/*
 * Presenter for BillDetailActivity that loads two kinds of detail records through LectuterModel.
 * Each call shows loading, reads the user id from SPUtils, and passes data.data to the view only
 * when status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.activity.BillDetailActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouUseDetailBean

class BillDetailPresenter : BasePresenter<BillDetailActivity>() {
    fun getBillDetail(order_id: Int) {
        mView?.showLoading()
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        // The record id comes first and the user id second here, which is the reverse of
        // getjindouUseDetail below.
        requestData(LectuterModel.getInstance().getBillDetail(order_id, id),
                object : Callback<BillDetailBean>() {
                    override fun onSuceess(data: BillDetailBean) {
                        // A non-success status does not reach the view here.
                        if (data.status == Constants.SUCCESS) {
                            mView?.getBillDetail(data.data)
                        }
                    }
                }
        )
    }

    /**
     * id is the record id; the user id is read separately into userId.
     */
    fun getJindouDetail(id: Int) {
        mView?.showLoading()
        val userId = SPUtils.get(mView, Constants.USER_ID, "") as String
        // The user id comes first and the record id second.
        requestData(LectuterModel.getInstance().getjindouUseDetail(userId, id),
                object : Callback<JindouUseDetailBean>() {
                    override fun onSuceess(data: JindouUseDetailBean) {
                        if (data.status == Constants.SUCCESS) {
                            mView?.getJindouDetail(data.data)
                        }
                    }
                }
        )
    }
}
