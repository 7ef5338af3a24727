/*
 * Loads a user's home page data and sends follow requests for the user page activity. Each method
 * shows loading and runs its ApiModel call through requestData. It calls back into the activity
 * only when the status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.UserHomeBean
import com.jallerex.jinlipin.ui.activity.me.UserPageActivity

/**
 * 用户主页
 */
class UserPagePresenter : BasePresenter<UserPageActivity>() {

    /**
     * 个人主页接口
     */
    fun getUserHomeData(uid: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().getUserHomeData(uid),
            object : Callback<UserHomeBean>() {
                override fun onSuceess(data: UserHomeBean) {
                    if (data.status == Constants.SUCCESS) {
                        // Only the data payload, not the whole bean, is handed to the activity.
                        mView?.getUserPage(data.data)
                    }
                }
            }
        )
    }

    /**
     * Sends a follow request for userId; the reply has no payload to read, so the activity is only
     * told that it succeeded.
     */
    fun foucs(userId: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().foucs(userId),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.foucsSuccess()
                    }
                }
            }
        )
    }
}
