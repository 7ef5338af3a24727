/*
 * Submits an exchange order for a goods item together with delivery details, for
 * CreateExchangeOrderActivity. It shows loading first and calls exchangeSuccess only when the
 * response status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.shop.CreateExchangeOrderActivity

class CreateExchangeOrderPresenter: BasePresenter<CreateExchangeOrderActivity>(){
    /**
     * No field is checked here; the consignee, mobile, address parts and goods_num, which is a
     * String, are sent to ApiModel exactly as passed.
     */
    fun commitExchangeOrder(goods_id:Int,
                       consignee:String,
                       mobile:String,
                       province:String,
                       city:String,
                       district:String,
                       address:String,
                       goods_num:String){
        mView?.showLoading()
        requestData(ApiModel.getInstance().commitExchangeOrder(goods_id,consignee,mobile,province,city,district,address,goods_num), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status== Constants.SUCCESS) {
                    mView?.exchangeSuccess()

                }
            }
        })
    }
}
