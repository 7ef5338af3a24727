/*
 * Resets a password by SMS code. The send button requests a code of type 5, where
 * BindPhoneActivity uses 3. A success stores the presenter's sCode and userMobiles and starts a
 * countdown on the button. The update button sends the phone, code, both passwords and those
 * stored values to updatePwd.
 */
package com.jallerex.jinlipin.ui.activity.login

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.ForgetPwdPresenter
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseActivity<ForgetPwdActivity, ForgetPwdPresenter>() {

    var timerUtils: CountDownTimerUtils? = null

    // Both are empty until sendCodeSuccess runs, and updatePwd receives them as they are at tap
    // time.
    var sCode=""
    var userMobiles=""

    override fun getLayout(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initPresenter(): ForgetPwdPresenter {
        return ForgetPwdPresenter()
    }




    override fun initView() {
        super.initView()
        //发送验证码
        tvSend.setOnClickListener {
            val phone=edPhone.text.toString()
            mPresenter?.sendCode(phone,5)
        }
        //修改密码
        tvUpdate.setOnClickListener {
            val phone=edPhone.text.toString()
            val code=edCode.text.toString()
            val pwd=edPwd.text.toString()
            val checkPwd=edCheckPwd.text.toString()
            mPresenter?.updatePwd(phone,code,pwd,checkPwd,sCode,userMobiles)
        }
    }

    fun sendCodeSuccess(scode: String,user_mobiles:String) {
        sCode=scode
        userMobiles=user_mobiles
        // The timer lasts 60000 ms with 1000 ms ticks, and onDestroy cancels it.
        timerUtils=CountDownTimerUtils(tvSend,60000,1000)
        timerUtils?.start()
    }


    override fun onDestroy() {
        timerUtils?.cancel()
        super.onDestroy()
    }
}
