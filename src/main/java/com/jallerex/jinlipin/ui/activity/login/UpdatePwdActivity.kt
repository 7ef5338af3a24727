/*
 * Password-change screen for the signed-in user. A code is requested for the stored phone number.
 * The typed code and new passwords then go to UpdatePwdPresenter together with the values saved by
 * sendCodeSuccess. It follows RegisterActivity's code-and-countdown flow, with the phone field
 * locked.
 */
package com.jallerex.jinlipin.ui.activity.login

import android.widget.EditText
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.UpdatePwdPresenter

/**
 *
 *修改密码页面
 */
class UpdatePwdActivity : BaseActivity<UpdatePwdActivity, UpdatePwdPresenter>() {

    var timerUtils: CountDownTimerUtils? = null
    /**
     * Both stay empty until sendCodeSuccess runs, and updatePwd forwards them as they are.
     */
    var sCode = ""
    var userMobiles = ""

    override fun initPresenter() = UpdatePwdPresenter()


    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvSend).setOnClickListener {
            val phone = findViewById<EditText>(R.id.edPhone).text.toString()
            mPresenter?.sendCode(
                phone,
                5
            )
        }
        // The phone number comes from App.userInfo and cannot be edited, so the code request uses
        // the account's own number.
        findViewById<EditText>(R.id.edPhone).isEnabled = false
        findViewById<EditText>(R.id.edPhone).setText(App.userInfo.user_mobile)
        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            val phone = findViewById<EditText>(R.id.edPhone).text.toString()
            val code = findViewById<EditText>(R.id.edCode).text.toString()
            val pwd = findViewById<EditText>(R.id.edPwd).text.toString()
            val checkPwd = findViewById<EditText>(R.id.edCheckPwd).text.toString()
            mPresenter?.updatePwd(
                phone,
                code,
                pwd,
                checkPwd,
                sCode,
                userMobiles
            )
        }

    }


    fun sendCodeSuccess(scode: String, user_mobiles: String) {

        this.sCode = scode
        this.userMobiles = user_mobiles

        // This is the same 60-second, one-second-step countdown as on the register screen, and
        // onDestroy cancels it.
        timerUtils = CountDownTimerUtils(findViewById<TextView>(R.id.tvSend), 60 * 1000, 1000)
        timerUtils?.start()

    }

    override fun onDestroy() {
        timerUtils?.cancel()
        super.onDestroy()
    }

    override fun getLayout() = R.layout.activity_update_pwd
}
