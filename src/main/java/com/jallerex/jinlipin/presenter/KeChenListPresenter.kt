/*
 * Loads one page of a teacher's course list for KeChenListFragment, filtered by teacher id and
 * course type. The fragment gets the bean when the status equals Constants.SUCCESS. On any other
 * status, or on a request error, it gets loadDataComplete instead, so it always hears that the
 * request has ended.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TeacherKeChenListBean
import com.jallerex.jinlipin.ui.fragment.KeChenListFragment

class KeChenListPresenter : BasePresenter<KeChenListFragment>() {
    /**
     * 获取老师页的课程列表
     *
     */
    fun getKeChenList(teacher_user_id:Int,kecheng_type: Int, mPage: Int, isShowLoading: Boolean = false) {
        // The loading indicator appears only when asked for, and the default is false.
        if (isShowLoading) mView?.showLoading()
        requestData(ApiModel.getInstance().getTeacherKeChenList(teacher_user_id,kecheng_type, mPage), object : Callback<TeacherKeChenListBean>() {
            override fun onSuceess(data: TeacherKeChenListBean) {
                if(data.status == Constants.SUCCESS){
                    mView?.getKeChenList(data)

                }else{
                    // A non-success status sends no data, only the completion call.
                    mView?.loadDataComplete()

                }
            }

            // The base error handling runs first, then the view is told the request has finished.
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
