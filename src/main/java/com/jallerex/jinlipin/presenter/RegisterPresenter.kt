/*
 * Drives the phone code, phone login and third-party login steps for RegisterActivity. sendCode
 * and login validate their inputs locally, showing a toast and returning before showLoading or any
 * request. Accepted calls go through ApiModel. Both login paths treat status 300 as a separate
 * outcome that routes to a different view step instead of loginSuccess. Any other non-success
 * status produces no view call.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.LoginBean
import com.jallerex.jinlipin.bean.SendCodeBean
import com.jallerex.jinlipin.ui.activity.login.RegisterActivity

class RegisterPresenter : BasePresenter<RegisterActivity>() {

    fun sendCode(userPhone: String, codetype: Int) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }

        // This counts characters, not digits, so "12345" stops here while any 11-character string
        // passes.
        if (userPhone.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        mView?.showLoading()

        requestData(ApiModel.getInstance().sendCode(userPhone, codetype), object: Callback<SendCodeBean>() {
            override fun onSuceess(data: SendCodeBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("发送验证码成功")
                    // The scode and user_mobiles from the response body go to the view together
                    // with the success toast.
                    mView?.sendCodeSuccess(data.data.scode, data.data.user_mobiles)
                }
            }
        })
    }

    fun login(user_mobile: String, code: String, sCode: String, userMobiles: String) {
        if (TextUtils.isEmpty(user_mobile)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }

        // Only emptiness is checked here, and sCode and userMobiles are passed to phoneLogin
        // without checks.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空")
            return
        }

        mView?.showLoading()

        requestData(ApiModel.getInstance().phoneLogin(user_mobile, code, sCode, userMobiles), object: Callback<LoginBean>() {
            override fun onSuceess(data: LoginBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("登录成功")
                    mView?.loginSuccess(data.data.user_id)
                } else if (data.status == 300) {
                    mView?.toSettingPwd(data.data.user_id)
                }
            }
        })
    }

    /**
     * There is no local validation, so showLoading and the request start at once with the values
     * given.
     */
    fun tridLogin(openId: String, iconurl: String, name: String, unionid: String, media: SHARE_MEDIA) {
        mView?.showLoading()

        requestData(ApiModel.getInstance().tridAuth(openId, iconurl, name, unionid, media), object: Callback<LoginBean>() {
            override fun onSuceess(data: LoginBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("登录成功")
                    mView?.loginSuccess(data.data.user_id)
                } else if (data.status == 300) {
                    // Here status 300 takes oauth_id from the top level of the bean, not from
                    // data.data, and passes it to toBindPhone.
                    mView?.toBindPhone(data.oauth_id)
                }
            }
        })
    }
}
