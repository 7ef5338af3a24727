/*
 * Attaches a phone number to a third-party sign-in. The send button asks the presenter for a code,
 * and the presenter reports back through sendCodeSuccess. The register button passes the oauth id,
 * the typed phone and code, and the saved callback values to thridLogin. The presenter then calls
 * loginSuccess.
 */
package com.jallerex.jinlipin.ui.activity.login

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.PolyvUserClient
import com.jallerex.jinlipin.presenter.BindPhonePresenter
import kotlinx.android.synthetic.main.activity_bindphone.*

class BindPhoneActivity : BaseActivity<BindPhoneActivity, BindPhonePresenter>() {

    var timerUtils: CountDownTimerUtils? = null

    // Both stay empty until sendCodeSuccess runs, so tapping register before a code was sent
    // passes empty strings.
    var sCode=""
    var userMobiles=""

    override fun getLayout(): Int {
        return R.layout.activity_bindphone
    }

    override fun initPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun initView() {
        super.initView()
        // A missing extra becomes an empty string, which is still forwarded to thridLogin.
        val oauth_id=intent.getStringExtra("oauth_id")?:""
        //发送验证码
        tvSend.setOnClickListener {
            val phone=edPhone.text.toString()
            mPresenter?.sendCode(phone,3)
        }
        //注册
        tvRegister.setOnClickListener {
            val phone=edPhone.text.toString()
            val code=edCode.text.toString()
            mPresenter?.thridLogin(oauth_id,phone,code,sCode,userMobiles)
        }
    }

    fun loginSuccess(user_id: String) {
        App.setUserId(user_id)
        PolyvUserClient.getInstance().login(user_id, this)
        // Drops the login and register screens from the controller, so finishing here does not
        // return to them.
        ActivityController.removeActivity(arrayOf(LoginActivity::class.java.name,RegisterActivity::class.java.name))
        finish()
    }
    fun sendCodeSuccess(scode: String,user_mobiles:String) {
        sCode=scode
        userMobiles=user_mobiles
        // The timer runs for 60000 ms and ticks every 1000 ms, which is 60 one-second ticks on the
        // send button.
        timerUtils=CountDownTimerUtils(tvSend,60000,1000)
        timerUtils?.start()
    }


    override fun onDestroy() {
        // Stops the countdown so it no longer updates tvSend after the screen is gone.
        timerUtils?.cancel()
        super.onDestroy()
    }
}
