/*
 * Sets a password for a user after checking that both entries are non-empty and equal. On a
 * success status it stores the user id in App, opens MainActivity and asks ActivityController to
 * finish activities, passing MainActivity's name to be ignored.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.login.SettingPwdActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity

class SettingPwdPresenter : BasePresenter<SettingPwdActivity>() {
    fun setPwd(userId: String, pwd: String, chekPwd: String) {
        // An empty value in either field is rejected before the equality check, so two empty
        // strings never count as matching.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(chekPwd)) return ToastUtil.showToast("密码不能为空")!!
        if (pwd == chekPwd) {
            mView?.showLoading()
            requestData(ApiModel.getInstance().setPwd(userId, pwd, chekPwd), object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        // Saving the id, starting MainActivity and finishing the others all happen
                        // only in the success branch; any other status leaves the user on this
                        // screen.
                        App.setUserId(userId)
                        mView?.toActivity(MainActivity::class.java, null)
                        ActivityController.finishIgnoreTag(MainActivity::class.java.name)
                    }
                }

            })
        } else {
            return ToastUtil.showToast("密码输入不一致")!!
        }
    }
}
