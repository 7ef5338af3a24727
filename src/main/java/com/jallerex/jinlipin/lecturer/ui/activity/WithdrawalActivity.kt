/*
 * Withdrawal screen that runs in one of two modes chosen by the launching intent: cash balance or
 * platinum beans. The user picks a bank card through a routed screen, and its result sets or
 * clears cardId. Tapping next sends the typed amount, the current balance and cardId to the
 * presenter.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.content.Intent
import android.view.View

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.FirstNoZeroTextWatcherController
import com.talvetra.basemodel.apublic.route.ClassPath
import com.talvetra.basemodel.apublic.route.RouteManager
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.presenter.WithdrawalPresenter
import kotlinx.android.synthetic.main.activity_lecturer_withdrawal.*

/**
 * 提现
 * */
@ClassPath(path = "lecturer/withdrawal")
class WithdrawalActivity : BaseActivity<WithdrawalActivity, WithdrawalPresenter>() {

    // Id of the selected bank card. 0 means no card is selected; it is the starting value and is
    // restored when the card screen returns result 200.
    var cardId = 0

    override fun getLayout(): Int = R.layout.activity_lecturer_withdrawal

    override fun initPresenter(): WithdrawalPresenter = WithdrawalPresenter()


    override fun initView() {
        super.initView()
        // A missing "isYue" extra defaults to balance mode, and a missing "yue" becomes "0".
        val isYue = intent.getBooleanExtra("isYue", true)
        val yue = intent.getStringExtra("yue")?:"0"
        val jindou=intent.getIntExtra("jindou",0)

        if (isYue) {
            tvYue.text = "当前余额 $yue 元"
            tvInputNum.text = "填写提现余额数量"
        }else{
            tvYue.text = "当前铂金豆余额 $jindou 个，1个铂金豆等于1元人民币"
        }


        itemSelectCard.setOnClickListener {//选择银行卡
            /**
             * 选择银行卡
             */
            RouteManager.getInstance().builder()
                .setRoute("app/bankcard")
                .setRequestCode(100)
                .start()
        }

        // 判断是否以0开头
        tvInputYue.addTextChangedListener(FirstNoZeroTextWatcherController(tvInputYue))

        tvNext.setOnClickListener {
            val num = tvInputYue.text.toString()
            // The balance is passed as the string it arrived in, while the bean count is
            // converted, so 50 becomes "50". On the bean branch isYue, which is always false
            // there, goes in as a fourth argument.
            if (isYue) mPresenter?.withdrawal(num, yue, cardId)//提现
            else mPresenter?.withdrawal(num, jindou.toString(), cardId,isYue)//铂金豆提现
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 100 with data means a card was chosen: the select prompt is hidden and the tail
        // number, card type and bank name are shown. Request code 100 matches the one set on the
        // route above.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            val cardName = data.getStringExtra("cardName")
            val cardNum = data.getStringExtra("cardNum")
            val cardtype = data.getStringExtra("cardtype")
            cardId = data.getIntExtra("cardId", 0)
            tvSelect.visibility = View.INVISIBLE
            tvCardNum.visibility = View.VISIBLE
            tvBankName.visibility = View.VISIBLE
            tvCardNum.text = "尾号$cardNum$cardtype"
            tvBankName.text = cardName
        }
        if (requestCode == 100 && resultCode == 200) {
            tvSelect.visibility = View.VISIBLE
            tvCardNum.visibility = View.INVISIBLE
            tvBankName.visibility = View.INVISIBLE
            cardId = 0
        }
    }


}
