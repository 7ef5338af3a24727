/*
 * Handles two ways of signing in for LoginActivity: user name with password, and third-party
 * authorization through a SHARE_MEDIA platform. Both paths show loading, send a request through
 * ApiModel and, when the status equals Constants.SUCCESS, toast and pass data.data.user_id to
 * loginSuccess. The third-party path also handles status 300 by asking the view to bind a phone.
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
import com.jallerex.jinlipin.ui.activity.login.LoginActivity

class LoginPresenter : BasePresenter<LoginActivity>(){

    /**
     * 手机号登陆
     *
     */
    fun login(userName:String,pwd:String) {
        // Checks run before loading or any request, and the name is checked first, so only one
        // toast appears. TextUtils.isEmpty is true for null or "", so a value of only spaces
        // passes.
        if(TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入用户名")
            return
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast("请输入密码")
            return
        }
        var observable = ApiModel.getInstance().login(userName,pwd)
        mView?.showLoading()
        requestData(observable, object : Callback<LoginBean>() {
            override fun onSuceess(data: LoginBean) {
                // Any status other than success leaves the view without a callback here.
                if(data.status == Constants.SUCCESS){
                    ToastUtil.showToast("登录成功")
                    mView?.loginSuccess(data.data.user_id)
                }
            }
        })
    }

    /**
     * 第三方登陆
     *
     */
    fun tridLogin(openId: String, iconurl: String, name: String, unionid: String, media: SHARE_MEDIA) {

        mView?.showLoading()
        requestData(ApiModel.getInstance().tridAuth(openId, iconurl, name, unionid, media), object : Callback<LoginBean>() {
            override fun onSuceess(data: LoginBean) {
                if(data.status == Constants.SUCCESS){
                    ToastUtil.showToast("登录成功")
                    mView?.loginSuccess(data.data.user_id)
                }else if(data.status == 300){
                    mView?.toBindPhone(data.oauth_id)
                }
            }
        })
    }
}
