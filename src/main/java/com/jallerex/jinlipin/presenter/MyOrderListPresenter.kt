/*
 * Loads a paged order list for a given status and lets MyOrderListFragment cancel or delete single
 * orders. Each action is one ApiModel request, and its Callback reports back to the attached view.
 * The list request calls loadDataComplete on a non-success status or an error, so the view can end
 * its loading state. Cancel and delete report back only on success.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.OrderListBean
import com.jallerex.jinlipin.ui.fragment.MyOrderListFragment

class MyOrderListPresenter : BasePresenter<MyOrderListFragment>() {

    /**
     * isShowLoading defaults to true. Pass false to send the request without showing the loading
     * indicator.
     */
    fun getMyOrderList(status: String, page: Int, isShowLoading: Boolean = true) {
        if (isShowLoading) {
            mView?.showLoading()
        }
        requestData(ApiModel.getInstance().getMyOrderList(status, page), object : Callback<OrderListBean>() {
            override fun onSuceess(data: OrderListBean) {
                if (data.status == Constants.SUCCESS) {

                    // The whole response bean goes to the view, not just its data field.
                    mView?.getMyOrderList(data)

                } else {
                    mView?.loadDataComplete()
                }
            }

            // super.onError() runs first, so the base Callback's own error handling happens before
            // the view is told loading is done.
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }


    /**
     * 取消订单
     */
    fun cancelOrder(order_id: Int) {

        mView?.showLoading()

        // Only a success status reaches the view, through cancelOrderSuccess. Any other status
        // makes no view call.
        requestData(ApiModel.getInstance().cancelOrder(order_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {

                    mView?.cancelOrderSuccess()
                }
            }
        })
    }

    /**
     * 删除订单
     */
    fun deleteOrder(order_id: Int) {

        mView?.showLoading()

        // Works the same way as cancelOrder but reports success through deleteOrderSuccess.
        requestData(ApiModel.getInstance().deleteOrder(order_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {

                    mView?.deleteOrderSuccess()
                }
            }
        })
    }
}
