/*
 * Validates the forgot-password form and drives two requests for ForgetPwdActivity: one requests a
 * verification code and the other submits the new password. sendCode passes scode and user_mobiles
 * from its response to the view through sendCodeSuccess. Those two values line up with the sCode
 * and userMobiles parameters that updatePwd sends on with the form. Each method stops at the first
 * failed check and shows a toast. It calls showLoading and sends the request only after every
 * check passes.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.SendCodeBean
import com.jallerex.jinlipin.ui.activity.login.ForgetPwdActivity

class ForgetPwdPresenter : BasePresenter<ForgetPwdActivity>() {


    fun sendCode(userPhone: String, codetype: Int) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }
        // The check is on length alone, so a 10- or 12-character string is rejected while an
        // 11-character string with non-digits gets through.
        if (userPhone.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        mView?.showLoading()
        requestData(ApiModel.getInstance().sendCode(userPhone, codetype), object :
            Callback<SendCodeBean>() {
            override fun onSuceess(data: SendCodeBean) {

                // A non-success status shows no toast and calls nothing on the view here.
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("发送验证码成功")
                    mView?.sendCodeSuccess(data.data.scode,data.data.user_mobiles)
                }

            }
        })


    }


    fun updatePwd(
        userPhone: String,
        edCode: String,
        edPwd: String,
        edCheckPwd: String,
        sCode: String,
        userMobiles: String
    ) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空")
            return
        }
        if (userPhone.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        if (TextUtils.isEmpty(edCode)) {
            ToastUtil.showToast("验证吗不能为空")
            return
        }

        if (TextUtils.isEmpty(edPwd)) {
            ToastUtil.showToast("密码不能为空")
            return
        }

        if (TextUtils.isEmpty(edCheckPwd)) {
            ToastUtil.showToast("密码不能为空")
            return
        }

        // Both fields are known to be non-empty by now, so this catches only a mismatch. Both
        // values are still sent to the server.
        if (edPwd != edCheckPwd) {
            ToastUtil.showToast("请输入相同的确认密码")
            return
        }

        mView?.showLoading()
        requestData(
            ApiModel.getInstance().forgetPwd(userPhone, edCode, edPwd, edCheckPwd, sCode,userMobiles),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {


                    if (data.status == Constants.SUCCESS) {
                        ToastUtil.showToast("修改密码成功")
                        // Closing the view on success ends the flow. On a non-success status the
                        // screen stays open and no toast is shown.
                        mView?.finish()
                    }
                }
            })


    }




}
