/*
 * Sends a verification code and then completes a third-party login by binding a phone number, on
 * behalf of BindPhoneActivity. Each method checks its input first and, on failure, shows a toast
 * and returns before any request is made. After that it shows loading and passes an ApiModel call
 * to requestData from BasePresenter. The view is called back only when the response status equals
 * Constants.SUCCESS. sendCode gives the view the scode and user_mobiles from the response, and
 * thridLogin takes sCode and userMobiles as parameters next to the typed code.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.LoginBean
import com.jallerex.jinlipin.bean.SendCodeBean
import com.jallerex.jinlipin.ui.activity.login.BindPhoneActivity

class BindPhonePresenter: BasePresenter<BindPhoneActivity>(){
//    发送验证码
    fun sendCode(userPhone:String,
                 codetype:Int){
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }

        // Only the length is checked, not the characters, so any 11-character string passes; a
        // 10-character entry such as "1380013800" is rejected here.
        if (userPhone.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        mView?.showLoading()

        requestData(ApiModel.getInstance().sendCode(userPhone, codetype), object : Callback<SendCodeBean>() {
            override fun onSuceess(data: SendCodeBean) {
                if (data.status== Constants.SUCCESS) {
                    ToastUtil.showToast("发送验证码成功")
                    // The view gets the code and mobile from the response data, not from the phone
                    // number that was typed.
                    mView?.sendCodeSuccess(data.data.scode,data.data.user_mobiles)
                }
            }
        })
    }

    /**
     * 第三方登录
     * edCode  验证码
     * userPhone   手机号
     * */
    fun thridLogin(oauth_id:String,
                   userPhone:String,
                   edCode:String,
                   sCode:String,
                   userMobiles:String){
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }

        if (userPhone.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }
        // Only the typed code is checked here; oauth_id, sCode and userMobiles go to the request
        // unchecked.
        if (TextUtils.isEmpty(edCode)) {
            ToastUtil.showToast("验证吗不能为空")
            return
        }

        mView?.showLoading()

        requestData(ApiModel.getInstance().thridLogin(oauth_id,userPhone,edCode,sCode,userMobiles), object : Callback<LoginBean>() {
            override fun onSuceess(data: LoginBean) {
                if (data.status== Constants.SUCCESS) {
                    mView?.loginSuccess(data.data.user_id)
                }
            }
        })
    }
}
