/*
 * Collects a cardholder name, bank name and card number and hands them to the presenter on tap;
 * addCardSuccess then shows a toast and closes the screen.
 */
package com.jallerex.jinlipin.ui.activity.me

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.AddBankCardPresenter
import kotlinx.android.synthetic.main.activity_add_bankcard.*

class AddBankCardActivity : BaseActivity<AddBankCardActivity, AddBankCardPresenter>() {
    override fun initPresenter(): AddBankCardPresenter {
        return AddBankCardPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_bankcard
    }

    override fun initView() {
        super.initView()
        tvAdd.setOnClickListener {  //添加
            // The three fields are passed exactly as typed, with no trimming or empty check at
            // this point.
            val name = edName.text.toString()
            val bank = edBank.text.toString()
            val bankNum = edBankNum.text.toString()
            mPresenter?.addBankCard(name, bank, bankNum)
        }
    }

    /**
     * 添加银行卡成功
     */
    fun addCardSuccess() {
        ToastUtil.showToast("添加银行卡成功")
        // finish() runs right after the toast, so the user returns to the previous screen.
        finish()
    }
}
