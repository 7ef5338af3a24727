/*
 * Backs the question detail activity with six requests: loading the detail, two rejection calls,
 * qiangda, foucs and fetching reason options. Each one shows loading and reads the stored user id
 * with the activity as context. Each reacts only when status equals Constants.SUCCESS, and other
 * statuses produce no view call here. The two rejection calls close the screen after a toast, and
 * foucs reports through a lambda supplied by the caller.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.ui.activity.QuestionDetailActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionDetailBean

class QuestionDetailPresenter : BasePresenter<QuestionDetailActivity>() {
    fun getQuestionDetail(tiwenId: Int) {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().getQuestionDetail(s, tiwenId), object : Callback<QuestionDetailBean>() {
            override fun onSuceess(data: QuestionDetailBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getQuestionDetail(data.data)
                }
            }

        })
    }

    fun counterQuestion(tiwenId: Int, reason: String) {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        // The argument order differs from getQuestionDetail: here tiwenId comes before the user
        // id. counterzhuiwen, qiangda and foucs use the same order, so swapping the two arguments
        // would send the ids into the wrong slots.
        requestData(LectuterModel.getInstance().counterQuestion(tiwenId, s, reason), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    // The toast text announces that the rejection succeeded, and the activity is
                    // finished right after it.
                    ToastUtil.showToast("驳回成功")
                    mView?.finish()
                }
            }

        })
    }

    /**
     * Same flow as counterQuestion but calls the model's counterzhuiwen method; the success toast
     * and finishing the activity are identical.
     */
    fun counterzhuiwen(tiwenId: Int, reason: String) {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().counterzhuiwen(tiwenId, s, reason), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("驳回成功")
                    mView?.finish()
                }
            }

        })
    }

    fun qiangda(tiwenId: Int) {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().qiangda(tiwenId, s), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.qiangdaSuccess()
                }
            }

        })
    }

    /**
     * Success goes to the foucsSuccess lambda rather than a view method, so the caller decides
     * what to update. uid is sent ahead of the stored user id.
     */
    fun foucs(uid: Int, foucsSuccess: () -> Unit) {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().foucs(uid, s), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    foucsSuccess()
                }
            }

        })
    }

    fun getQidaReason() {
        mView?.showLoading()
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        // The second argument is the fixed value 2, not a parameter, so callers cannot choose it;
        // the user id comes first in this call.
        requestData(LectuterModel.getInstance().getQidaReason(s, 2), object : Callback<QidaReasonBean>() {
            override fun onSuceess(data: QidaReasonBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getQidaReason(data.data)
                }
            }

        })
    }
}
