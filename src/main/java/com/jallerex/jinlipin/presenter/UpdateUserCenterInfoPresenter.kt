/*
 * Sends the cached user profile, plus an optional image, to the server through ApiModel and
 * requestData.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.me.UpdateUserCenterInfoAty

class UpdateUserCenterInfoPresenter : BasePresenter<UpdateUserCenterInfoAty>() {

    /**
     * Loading is shown only when an image is passed; the default empty string means a profile-only
     * update with no indicator.
     */
    fun updateUserInfo(img: String = "") {
        if (!TextUtils.isEmpty(img)) mView?.showLoading()
        var userInfo = App.getUserInfo()
        requestData(
            ApiModel.getInstance().updateCenterInfo(userInfo, img),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                }
            })
    }
}
