/*
 * Posts a note with its content, is_gongkai flag and image list for ReleaseNoteActivity, and
 * rejects empty content with a toast before any request. On SUCCESS it shows a toast and passes
 * bbs_id and jindou from the bean to releaseSuccess.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ReleaseBean
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteActivity

import java.util.ArrayList

class ReleaseNotePresenter: BasePresenter<ReleaseNoteActivity>() {

    fun releaseNote(content: String, is_gongkai: Int, imgList: ArrayList<String>) {
        // Only the content is checked, and is_gongkai and imgList, even when empty, go to
        // releaseNote as given.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("笔记内容不能为空")
            return
        }

        mView?.showLoading()

        requestData(ApiModel.getInstance().releaseNote(content, is_gongkai, imgList), object: Callback<ReleaseBean>() {
            override fun onSuceess(data: ReleaseBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("发布成功")
                    mView?.releaseSuccess(data.bbs_id, data.jindou)
                }
            }
        })
    }
}
