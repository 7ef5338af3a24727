/*
 * Loads the signed-in user's profile and performs daily sign-in for MeFragment. userSign shows
 * loading and, on status Constants.SUCCESS, opens a QiandaoWindow with the returned jindou and
 * sign count. It then calls getUserInfo so the fragment reloads the profile. Failure statuses and
 * request errors both end in onCompleted.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.QianDaoBean
import com.jallerex.jinlipin.bean.UserBean
import com.jallerex.jinlipin.ui.fragment.MeFragment
import com.jallerex.jinlipin.ui.widget.QiandaoWindow

class MePresenter : BasePresenter<MeFragment>(){

    /**
     * 获取个人信息
     */
    fun getUserInfo() {
        // Without a user id, no profile request is sent and the fragment receives nothing.
        if(TextUtils.isEmpty(App.userId)){
            return
        }
        requestData(ApiModel.getInstance().getUserInfo(), object : Callback<UserBean>() {
            override fun onSuceess(data: UserBean) {
                if(data.status == Constants.SUCCESS) {
                    mView?.getUserInfo(data.data)
                }
            }
        })
    }

    /**
     * 用户签到
     */
    fun userSign() {
        mView?.showLoading()
        requestData(ApiModel.getInstance().userSign(), object : Callback<QianDaoBean>(false) {
            override fun onSuceess(data: QianDaoBean) {
                if (data.status == Constants.SUCCESS) {
                    // The !! requires the view and its activity to still exist when the response
                    // arrives; otherwise a NullPointerException is thrown.
                    QiandaoWindow(mView?.activity!!).apply {
                        setBeanNum(data.user_jindou)
                        setDay(data.sign_count)
                    }.show()
                    // Reloading runs after the window is shown. getUserInfo still returns early if
                    // App.userId is empty.
                    getUserInfo()

                }else{
                    // A non-success status skips the window and only signals completion.
                    mView?.onCompleted()
                }
            }
            // The base error handling runs before the fragment is told the request has ended.
            override fun onError() {
                super.onError()
                mView?.onCompleted()
            }
        })
    }


}
