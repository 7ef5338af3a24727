/*
 * Checks and submits the user's profile text and image path, and tells the activity when the
 * server accepts them.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.me.UpdateUserInfoAty

class UpdateUserPresenter : BasePresenter<UpdateUserInfoAty>() {

    /**
     * 修改个人信息
     */
    fun updateUserInfo(content: String, imgPath: String) {
        // Empty or null content stops here with a toast, so no request is sent and no loading
        // indicator is shown.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("用户简介不能为空")
            return
        }
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().updateUserInfo(content, imgPath),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    // Any other status leaves the view untouched; only SUCCESS calls
                    // updateSuccess.
                    if (data.status == Constants.SUCCESS) {
                        mView?.updateSuccess()
                    }
                }
            })
    }
}
