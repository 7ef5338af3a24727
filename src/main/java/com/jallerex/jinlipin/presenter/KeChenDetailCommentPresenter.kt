/*
 * Fetches the comment list for one course and passes it to KeChenCommentFragment when the status
 * is success.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.KeChenCommentListBean
import com.jallerex.jinlipin.ui.fragment.KeChenCommentFragment

class KeChenDetailCommentPresenter : BasePresenter<KeChenCommentFragment>() {
    // 课程评论
    fun getKeChenDetailComment(kecheng_id: Int) {
        // No showLoading call comes before this request and no onError override is given, so on
        // failure the fragment gets no callback from this class.
        requestData(
            ApiModel.getInstance().getKeChenDetailComment(
                kecheng_id
            ), object : Callback<KeChenCommentListBean>() {
                override fun onSuceess(data: KeChenCommentListBean) {
                    if (data.status == Constants.SUCCESS) {

                        mView?.getKeChenDetailComment(data)
                    }
                }
            })
    }
}
