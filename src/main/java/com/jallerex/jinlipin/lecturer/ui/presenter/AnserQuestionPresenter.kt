/*
 * Presenter for AnserQuestionActivity that makes four requests through LectuterModel. Each request
 * first reads the user id from SPUtils under Constants.USER_ID, with "" as the default, and passes
 * it to requestData. Each callback acts only when status equals Constants.SUCCESS, and other
 * statuses get no handling here. Results go back to the view as a time value, a closed screen, or
 * a list of reasons.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.ui.activity.AnserQuestionActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.TimeBean

class AnserQuestionPresenter : BasePresenter<AnserQuestionActivity>() {
    /**
     * This call shows no loading indicator, unlike the other three requests in this class.
     */
    fun getQuestionTime(tiwenId: Int) {
        // The as String cast throws if the stored value is not a String.
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        requestData(LectuterModel.getInstance().getQuestionTime(tiwenId, id),
                object : Callback<TimeBean>() {
                    override fun onSuceess(data: TimeBean) {
                        // A non-success status leaves the view unchanged.
                        if (data.status == Constants.SUCCESS) {
                            mView?.setTimeState(data.times)
                        }
                    }
                }
        )
    }

    /**
     * The model receives the user id first, then isGood, imgList, content and tiwen_id.
     */
    fun askQuestion(isGood:Int,imgList:List<String>,content:String,tiwen_id: Int,type:Int) {
        // Empty content (null or zero length) shows a toast and returns before showLoading, so
        // there is no spinner and no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请您对该学员的疑问进行详细解答");return
        }
        mView?.showLoading()
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        requestData(LectuterModel.getInstance().askQuestion(id,isGood,imgList,content,tiwen_id),
                object : Callback<BaseBean>() {
                    override fun onSuceess(data: BaseBean) {
                        if (data.status == Constants.SUCCESS) {
                            ToastUtil.showToast("回复成功")
                            // The screen closes only on success, so a failed reply keeps the user
                            // on the page.
                            mView?.finish()
                        }
                    }
                }
        )
    }
    //放弃提问
    fun fangqi(tiwenId:Int,reason:String) {
        mView?.showLoading()
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        // The user id goes last here, while askQuestion puts it first.
        requestData(LectuterModel.getInstance().fangqi(tiwenId,reason,id),
                object : Callback<BaseBean>() {
                    override fun onSuceess(data: BaseBean) {
                        if (data.status == Constants.SUCCESS) {
                            mView?.finish()
                        }
                    }
                }
        )
    }
    //获取弃答原因
    fun getQidaReason() {
        mView?.showLoading()
        val id = SPUtils.get(mView, Constants.USER_ID, "") as String
        requestData(LectuterModel.getInstance().getQidaReason(id),
                object : Callback<QidaReasonBean>() {
                    override fun onSuceess(data: QidaReasonBean) {
                        if (data.status == Constants.SUCCESS) {
                            // Only the data list inside the bean is handed to the view.
                            mView?.getQidaReason(data.data)
                        }
                    }
                }
        )
    }
}
