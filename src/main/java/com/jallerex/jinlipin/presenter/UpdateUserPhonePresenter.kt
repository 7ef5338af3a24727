/*
 * Drives the phone-number change screen in two steps. sendCode asks the server for a verification
 * code and hands the reply to the activity. updatePhone then submits both numbers and both codes.
 * On success it writes a mobile number into the cached user info and closes the screen. Both calls
 * show loading first and act only when the reply status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.SendCodeBean
import com.jallerex.jinlipin.ui.activity.login.UpdateUserPhoneActivity

class UpdateUserPhonePresenter : BasePresenter<UpdateUserPhoneActivity>() {

    fun sendCode(userPhone: String, type: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().sendCode(userPhone, type),
            object : Callback<SendCodeBean>() {
                override fun onSuceess(data: SendCodeBean) {
                    if (data.status == Constants.SUCCESS) {
                        ToastUtil.showToast("发送成功")
                        // Passes the code and mobile number from the reply's nested data object to
                        // the activity.
                        mView?.sendCodeSuccess(data.data.scode, data.data.user_mobiles)
                    }
                }
            }
        )
    }

    fun updatePhone(phone:String,updatePhone:String,code:String,updateCode:String) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().updatePhone(phone,updatePhone,code,updateCode),
            object :Callback<BaseBean>(){
                override fun onSuceess(data: BaseBean) {
                    if(data.status == Constants.SUCCESS){
                        // The cached user info is read, changed and written back through App, so
                        // later App.getUserInfo calls see the stored mobile; the screen is
                        // finished only after that write.
                        var userInfo = App.getUserInfo()
                        userInfo.user_mobile = phone
                        App.setUserInfo(userInfo)
                        ToastUtil.showToast("修改成功")
                        mView?.finish()
                    }
                }

            }
        )
    }
}
