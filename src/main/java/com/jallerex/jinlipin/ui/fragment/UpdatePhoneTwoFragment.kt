/*
 * Verifies the phone number already on record before it is changed. The text shows the stored
 * mobile from App.userInfo, and the send button asks the host activity to send a code to it with
 * type 4. A finished entry in the password-style code field goes straight to the activity's
 * checkCode. sendCodeSuccess starts a 60-second countdown on the send button, and onDestroy
 * cancels it.
 */
package com.jallerex.jinlipin.ui.fragment

import android.view.View
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.widget.PasswordView
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.login.UpdateUserPhoneActivity
import kotlinx.android.synthetic.main.fragment_updatephone_two.*
import kotlinx.android.synthetic.main.fragment_updatephone_two.view.*

class UpdatePhoneTwoFragment : BaseFragment<UpdatePhoneTwoFragment, BasePresenter<UpdatePhoneTwoFragment>,
    UpdateUserPhoneActivity>() {

    var timerUtils: CountDownTimerUtils? = null


    override fun initPresenter(): BasePresenter<UpdatePhoneTwoFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Fires once the code view reports its input as finished, so no separate submit button is
        // needed. The entered string is logged and then checked.
        view.pwdview.setOnFinishInput(PasswordView.OnPasswordInputFinish {
            val ma = view.pwdview.strPassword
            LgUtil.e(ma)
            mActivity?.checkCode(ma)!!
        })

        tvSendToPhone.text = " 已发送至手机${App.userInfo.user_mobile},"
        view.tvSend.setOnClickListener {
            // The code goes to the stored App.userInfo.user_mobile, not to a number the user
            // types.
            mActivity?.sendCode(App.userInfo.user_mobile, 4)
        }
    }

    fun sendCodeSuccess() {
        // view!! throws if the view is gone. Here 60 * 1000 gives the 60,000 ms total and 1000 the
        // tick interval.
        timerUtils = CountDownTimerUtils(view!!.tvSend, (60 * 1000).toLong(), 1000)
        timerUtils?.start()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_updatephone_two
    }

    override fun onDestroy() {
        timerUtils?.cancel()
        super.onDestroy()
    }
}
