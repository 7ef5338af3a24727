/*
 * Sends a follow-up question for an existing tiwenId and closes AskQuestionActivity once the
 * server accepts it.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.study.AskQuestionActivity

class AskQuestionPresenter :BasePresenter<AskQuestionActivity>(){

    fun zhuiwen(tiwenId: Int, contents: String) {
        // Empty contents shows a toast and returns before the loading indicator or any request
        // starts.
        if (TextUtils.isEmpty(contents)){
            ToastUtil.showToast("请描述您还不明白的问题")
            return
        }
        mView?.showLoading()
        ApiModel.getInstance().zhuiwen(tiwenId,contents).requestData(object : Callback<BaseBean>(){
            override fun onSuceess(data: BaseBean) {
                // Only SUCCESS toasts and finishes; any other status leaves the screen open.
                if (data.status==Constants.SUCCESS){
                    ToastUtil.showToast("追问成功")
                    mView?.finish()
                }
            }
        })
    }
}
