/*
 * Presenter for IncomeDetailFragment that requests paged lists by page and time through
 * LectuterModel. Each method shows loading and reads the user id through the fragment's activity.
 * Success passes the whole bean to the fragment. A non-success status or onError calls
 * loadDataComplete instead, so the fragment's loading state is closed on every reply the callback
 * receives.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDeatilListBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouDetailBean
import com.jallerex.jinlipin.lecturer.ui.fragment.IncomeDetailFragment

class IncomeDetailPresenter : BasePresenter<IncomeDetailFragment>() {
    /*账单明细*/
    fun getBillDeatil(page: Int, time: String) {
        mView?.showLoading()
        // SPUtils gets the host activity as its context here, not the fragment.
        val id = SPUtils.get(mView?.activity, Constants.USER_ID, "") as String
        // The model takes the user id, then time, then page.
        requestData(LectuterModel.getInstance().getBillDeatil(id, time, page),
                object : Callback<BillDeatilListBean>() {
                    override fun onSuceess(data: BillDeatilListBean) {
                        if (data.status == Constants.SUCCESS) {
                            mView?.getBillDeatil(data)
                        } else {
                            // Without this call, a failed status would leave the fragment's
                            // loading state open.
                            mView?.loadDataComplete()
                        }
                    }

                    override fun onError() {
                        // super.onError runs first so the base error handling still happens before
                        // the fragment is told to finish loading.
                        super.onError()
                        mView?.loadDataComplete()
                    }
                }
        )
    }
    //我的金豆明细列表
    fun getJindouDetail(mPage: Int, time: String) {
        mView?.showLoading()
        val id = SPUtils.get(mView?.activity, Constants.USER_ID, "") as String
        // The argument order matches getBillDeatil: user id, time, page.
        requestData(LectuterModel.getInstance().getJindouDetail(id, time, mPage),
                object : Callback<JindouDetailBean>() {
                    override fun onSuceess(data: JindouDetailBean) {
                        if (data.status == Constants.SUCCESS) {
                            mView?.getJindouDeatil(data)
                        } else {
                            // This mirrors getBillDeatil by closing the loading state on a
                            // non-success status.
                            mView?.loadDataComplete()
                        }
                    }

                    override fun onError() {
                        super.onError()
                        mView?.loadDataComplete()
                    }
                }
        )
    }
}
