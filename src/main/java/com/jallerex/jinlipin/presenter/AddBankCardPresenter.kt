/*
 * Checks the cardholder name, bank and account number, then submits them through ApiModel. On a
 * SUCCESS reply it calls addCardSuccess on AddBankCardActivity.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.me.AddBankCardActivity

class AddBankCardPresenter :BasePresenter<AddBankCardActivity>(){

    fun addBankCard(name: String, bank: String, bankNum: String) {
        // The checks run in order: name, bank, then account number. The first empty field shows
        // its toast and returns, so no loading indicator or request starts.
        if (TextUtils.isEmpty(name)){
            ToastUtil.showToast("请输入持卡人姓名")
            return
        }
        if (TextUtils.isEmpty(bank)){
            ToastUtil.showToast("请输入开户行")
            return
        }
        if (TextUtils.isEmpty(bankNum)){
            ToastUtil.showToast("请输入银行账户")
            return
        }
        mView?.showLoading()
        ApiModel.getInstance().addBankCard(name,bank,bankNum).requestData(object : Callback<BaseBean>(){
            override fun onSuceess(data: BaseBean) {
                // A non-SUCCESS status makes no further call to the view here.
                if (data.status ==Constants.SUCCESS) {
                    mView?.addCardSuccess()
                }
            }

        })

    }
}
