/*
 * Loads the user's bank cards and unbinds one card by its id for MyBankCardActivity. Each is a
 * single request, and its reply is checked against SUCCESS before the view is told. Both methods
 * show loading before the request is made.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.BankCardBean
import com.jallerex.jinlipin.ui.activity.me.MyBankCardActivity

class MyBankCardPresenter : BasePresenter<MyBankCardActivity>() {

    fun getMyBankCardList() {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyBankCardList(), object : Callback<BankCardBean>() {
            override fun onSuceess(data: BankCardBean) {
                if (data.status == SUCCESS) {
                    // Only the bean's data field reaches the view, and only when the status is
                    // SUCCESS.
                    mView?.getMyBankCardList(data.data)
                }

            }
        })
    }

    fun delete(bank_id: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().unBindCard(bank_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    // deleteSuccess carries no data, so the view gets no card list back from this
                    // call.
                    mView?.deleteSuccess()
                }

            }
        })
    }
}
