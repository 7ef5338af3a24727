/*
 * Presenter for AskQuestionActivity that sends a follow-up reply through LectuterModel.zhuiwen. It
 * closes the screen with a toast when the status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.ui.activity.AskQuestionActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel

class AskQuestionPresenter : BasePresenter<AskQuestionActivity>() {
    //追问
    fun zhuiwen(tiwenId: Int,content:String) {
        // Empty or null content shows a toast and returns before any request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请您对该学员的疑问进行详细解答");return
        }
        // The user id comes from SPUtils under Constants.USER_ID with "" as the default, and the
        // cast throws if the stored value is not a String.
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        requestData(LectuterModel.getInstance().zhuiwen(id,tiwenId,content),
                object : Callback<BaseBean>() {
                    override fun onSuceess(data: BaseBean) {
                        if (data.status == Constants.SUCCESS) {
                            ToastUtil.showToast("回复成功")
                            // The screen closes only on success; any other status leaves it open.
                            mView?.finish()
                        }
                    }
                }
        )
    }
}
