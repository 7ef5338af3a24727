/*
 * Lists the user's coupons by status and page, and deletes a coupon by its user_coupon_id, with
 * MyCouponsFragment receiving each outcome. The list call answers the view on success, on a
 * non-SUCCESS status and on error. The delete call reports only a SUCCESS, through deleteSuccess.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CouponsBean
import com.jallerex.jinlipin.ui.fragment.MyCouponsFragment

class MyCouponListPresenter : BasePresenter<MyCouponsFragment>() {
    fun getMyCouponList(status: Int, mPage: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyCouponList(status, mPage), object : Callback<CouponsBean>() {
            override fun onSuceess(data: CouponsBean) {
                if (data.status == SUCCESS) {
                    mView?.getMyCouponList(data)
                } else {
                    // Non-SUCCESS replies end the same way as failed requests, in
                    // loadDataComplete.
                    mView?.loadDataComplete()
                }

            }

            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }

    fun deteleCoupon(user_coupon_id: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().deteleCoupon(user_coupon_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    // The fragment learns of the deletion but gets no new list from this call.
                    mView?.deleteSuccess()
                }

            }
        })
    }
}
