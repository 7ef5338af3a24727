/*
 * Loads the details of an exam question-bank order and submits that order for BuyExamActivity.
 * Both calls show loading, then pass an ApiModel request to requestData. The view is called back
 * only on Constants.SUCCESS, except that commitOrder also closes the activity when the status is
 * 300.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CreateOrderBean
import com.jallerex.jinlipin.bean.ExamOrderBean
import com.jallerex.jinlipin.ui.activity.pay.BuyExamActivity

class BuyExamPresenter: BasePresenter<BuyExamActivity>(){
    /**
     * 获取考试订单基本信息
     * */
    fun getExamOrderInfo(tikeId:Int,couponsId:Int){
        mView?.showLoading()
        requestData(
                ApiModel.getInstance().getExamOrderInfo(tikeId,couponsId),
                object : Callback<ExamOrderBean>() {
                    override fun onSuceess(data: ExamOrderBean) {
                        if (data.status == Constants.SUCCESS) {
                            mView?.getExamOrderInfo(data.data)
                        }
                    }
                })
    }

    /**
     *提交订单
     * */
    fun commitOrder(tikuId:Int,couponsId:Int){
        mView?.showLoading()
        requestData(
                ApiModel.getInstance().commitExamOrder(tikuId,couponsId),
                object : Callback<CreateOrderBean>() {
                    override fun onSuceess(data: CreateOrderBean) {
                        if (data.status == Constants.SUCCESS) mView?.commitOrderSuccess(data.data)
                        // The two checks are separate ifs. A status of 300 closes the activity,
                        // and any other non-success status leaves it open with no callback from
                        // here.
                        if (data.status == 300) mView?.finish()
                    }
                })
    }
}
