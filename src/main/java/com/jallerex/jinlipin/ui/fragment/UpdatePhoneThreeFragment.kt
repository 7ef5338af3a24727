/*
 * Handles entering a new phone number and its verification code. The send button hands the typed
 * number to the host activity's sendCode with type 1, and the next button passes the number and
 * code to the activity's updatePhone. sendCodeSuccess starts a countdown on the send button, and
 * onDestroy cancels it.
 */
package com.jallerex.jinlipin.ui.fragment

import android.text.TextUtils
import android.view.View
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.login.UpdateUserPhoneActivity
import kotlinx.android.synthetic.main.fragment_updatephone_three.view.*

class UpdatePhoneThreeFragment : BaseFragment<UpdatePhoneThreeFragment, BasePresenter<UpdatePhoneThreeFragment>,
    UpdateUserPhoneActivity>() {

    var timerUtils: CountDownTimerUtils? = null

    override fun initPresenter(): BasePresenter<UpdatePhoneThreeFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        view.tvSend.setOnClickListener {
            val phone = view.edPhone.text.toString()
            // An empty number stops here with a toast, so sendCode is not reached. Only the send
            // path checks this; the next button forwards whatever the two fields hold.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast("请输入手机号")
                return@setOnClickListener
            }
            mActivity?.sendCode(phone, 1)
        }
        view.tvNext.setOnClickListener {
            mActivity?.updatePhone(view.edPhone.text.toString(), view.edCode.text.toString())
        }

    }

    fun sendCodeSuccess() {
        // The view must exist, because view!! throws otherwise. The timer runs 60 * 1000 = 60,000
        // ms in total and ticks every 1,000 ms.
        timerUtils = CountDownTimerUtils(view!!.tvSend, (60 * 1000).toLong(), 1000)
        timerUtils?.start()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_updatephone_three
    }

    override fun onDestroy() {
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        timerUtils?.cancel()
        super.onDestroy()
    }
}
