/*
 * Submits a course rating, made of a star value and text, for AskCommentAty. Empty text is
 * rejected before any request, and the view closes once the server reports success.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.ask.AskCommentAty

class KeChenCommentPresenter: BasePresenter<AskCommentAty>() {

    /**
     * 课程评价
     */
    fun commentKeChen(kecheng_id: Int, kecheng_star: Int, content: String) {
        // Only the text is checked here. kecheng_id and kecheng_star go to the server as given.
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast("请输入您的评价")
            return
        }
        mView?.showLoading()
        requestData(ApiModel.getInstance().commentKeChen(kecheng_id, kecheng_star, content), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                // On a non-success status the view stays open and no toast is shown here.
                if (data.status == Constants.SUCCESS){
                    ToastUtil.showToast("评价成功")
                    mView?.finish()
                }
            }
        })
    }
}
