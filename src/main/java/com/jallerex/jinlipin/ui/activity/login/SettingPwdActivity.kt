/*
 * Password-setting screen that reads the user id from its intent and sends it, with the two typed
 * passwords, to SettingPwdPresenter.setPwd on tap.
 */
package com.jallerex.jinlipin.ui.activity.login

import android.widget.EditText
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.SettingPwdPresenter

/**
 *
 *设置密码页面
 */
class SettingPwdActivity : BaseActivity<SettingPwdActivity, SettingPwdPresenter>() {

    override fun initPresenter() = SettingPwdPresenter()


    override fun initView() {
        super.initView()
        // RegisterActivity.toSettingPwd puts this under the same key. getStringExtra returns null
        // if the extra is missing.
        val userId = intent.getStringExtra("userId")
        findViewById<TextView>(R.id.tvSetting).setOnClickListener {
            mPresenter?.setPwd(
                userId, findViewById<EditText>(R.id.edPwd).text.toString(),
                findViewById<EditText>(R.id.edCheckPwd).text.toString()
            )
        }

    }

    override fun getLayout() = R.layout.activity_setting_pwd
}
