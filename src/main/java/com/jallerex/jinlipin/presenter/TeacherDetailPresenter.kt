/*
 * Serves TeacherDetailActivity by loading one teacher's profile by user id and by following that
 * user. getTeacherDetail reports to the view, while foucs reports back only through the caller's
 * lambda.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TeacherInfoBean
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity

class  TeacherDetailPresenter :BasePresenter<TeacherDetailActivity>(){
    fun getTeacherDetail(teacher_user_id:Int){
        mView?.showLoading()
        requestData(ApiModel.getInstance().getTeacherDetail(teacher_user_id),object : Callback<TeacherInfoBean>() {
            override fun onSuceess(data: TeacherInfoBean) {
                if (data.status == Constants.SUCCESS) {
                    // Only the inner data object reaches the view, not the status or the rest of
                    // the bean.
                    mView?.getTeacherDetail(data.data)
                }
            }

        })
    }

    /**
     * The lambda runs only when the follow request returns Constants.SUCCESS; any other status
     * gives the caller no signal from this code.
     */
    fun foucs(userId:Int, foucsSuccess: () -> Unit){
        mView?.showLoading()
        requestData(ApiModel.getInstance().foucs(userId),object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    foucsSuccess()
                }
            }

        })
    }
}
