/*
 * Checks and submits user feedback. Content and a contact field must be non-empty. Then the text,
 * image list, feedback type and contact go to the feedback API. On SUCCESS a toast is shown and
 * the activity is finished.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.ui.activity.me.FeedbackActivity

class FeedbackPresenter : BasePresenter<FeedbackActivity>() {

    /**
     * 反馈
     */
    fun feedback(content: String, imgList: List<String>, feedbackType: String, mobile: String) {
        // Content is checked before contact, so with both empty only the content toast appears.
        // The return exits right after the toast, before showLoading, and no request is sent.
        if (TextUtils.isEmpty(content))
            return ToastUtil.showToast("请输入反馈内容")
        if (TextUtils.isEmpty(mobile))
            return ToastUtil.showToast("请输入手机号/邮箱/QQ")
        mView?.showLoading()
        requestData(ApiModel.getInstance().feedback(content, imgList, feedbackType, mobile), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    ToastUtil.showToast("反馈成功")
                    mView?.finish()
                }
            }
        })
    }
}
