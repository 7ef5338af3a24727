/*
 * Checks a new post's text and chosen category, then submits it with a bean amount and an image
 * list through the API model. On a success status it toasts and hands the new post's bbs_id and
 * jindou back to the RelaseActivity view. A failed check stops early with a toast and sends no
 * request.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.JsonUtil
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ReleaseBean
import com.jallerex.jinlipin.ui.activity.find.RelaseActivity
import java.util.ArrayList

/**
 * 描述：发布问题
 */
class ReleasePresenter : BasePresenter<RelaseActivity>() {
    fun release(
        content: String,
        cateId: Int,
        beans: Int,
        mImgList: ArrayList<String>
    ) {
        // Both guards return the toast call's result, so empty content or an unchosen category
        // (cateId of -1) ends the method before loading is shown.
        if (TextUtils.isEmpty(content)) return ToastUtil.showToast("请描述您对问题的理解")
        if (cateId == -1) return ToastUtil.showToast("请选择栏目")
        mView?.showLoading()
        LgUtil.e(JsonUtil.parseObjToJson(mImgList))
        requestData(ApiModel.getInstance().release(content, cateId, beans, mImgList), object : Callback<ReleaseBean>() {
            override fun onSuceess(data: ReleaseBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("发布成功")
                    mView?.releaseSuccess(data.bbs_id, data.jindou)
                }
            }
        })
    }
}
