/*
 * Loads one page of the lecturer's student list and passes it to StudentListAty. The stored user
 * id and the page number go to LectuterModel.getStudentList through requestData. A success status
 * hands the bean to the view. A failed status or a request error calls loadDataComplete, so the
 * view can end its loading state either way.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.activity.StudentListAty
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.StudentListBean

class StudentListPresenter : BasePresenter<StudentListAty>() {
    /**
     * No paging state is kept here, so the caller supplies and tracks the page number.
     */
    fun getStudentList(page: Int) {
        mView?.showLoading()
        val id = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(
            LectuterModel.getInstance().getStudentList(id, page),
            object : Callback<StudentListBean>() {
                override fun onSuceess(data: StudentListBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getStudentList(data)
                    } else {
                        // A response that arrives without a success status still reaches the view
                        // through this call, so the list does not keep waiting.
                        mView?.loadDataComplete()
                    }
                }

                override fun onError() {
                    // The base callback's error handling runs first, and then the view is told
                    // that loading has finished.
                    super.onError()
                    mView?.loadDataComplete()
                }
            }
        )
    }
}
