/*
 * Loads one page of bill records for BillDetailActivity. It shows loading, requests through
 * ApiModel, delivers the bean on SUCCESS, and otherwise calls loadDataComplete.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.BillDetailBean
import com.jallerex.jinlipin.ui.activity.pay.BillDetailActivity

class BillDetailPresenter :BasePresenter<BillDetailActivity>(){

    fun getBillDetail(page:Int){
        mView?.showLoading()
        ApiModel.getInstance().getBillDetail(page).requestData(object : Callback<BillDetailBean>(){
            override fun onSuceess(data: BillDetailBean) {
                if (data.status==Constants.SUCCESS){
                    mView?.getBillDetail(data)
                }else{
                    mView?.loadDataComplete()
                }
            }

            // super.onError() runs first, then loadDataComplete, so a request error ends the view
            // the same way as a non-SUCCESS status.
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
