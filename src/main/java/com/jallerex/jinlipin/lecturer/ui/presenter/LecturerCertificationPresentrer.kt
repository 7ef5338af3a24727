/*
 * Drives the lecturer certification screen. sendCode checks the phone number on the device before
 * asking the model for a code. commitCertification sends the collected form values together with
 * the stored user id. Both show loading first, and they call back into the activity only when
 * status equals Constants.SUCCESS; other statuses trigger no view method from here.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.SendCodeBean

class LecturerCertificationPresentrer : BasePresenter<LecturerCertificationAty>() {
    fun sendCode(phone: String, type: Int) {
        // An empty phone string stops here with a toast asking for a phone number, so no loading
        // is shown and no request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码")
            return
        }
        mView?.showLoading()
        requestData(LectuterModel.getInstance().sendCode(phone, type), object : Callback<SendCodeBean>() {
            override fun onSuceess(data: SendCodeBean) {
                // Only a SUCCESS status forwards data.data to sendCodeSuccess; any other status is
                // not passed on to the view.
                if (data.status == Constants.SUCCESS) {
                    mView?.sendCodeSuccess(data.data)
                }
            }
        })
    }

    fun commitCertification(teacherIconPath: String, userName: String, sex: String, tvBirthday: String, sCode:
    String, code: String, tvCert: String, idcardPath: String, idcardInSidePath: String, certPath: String) {
        mView?.showLoading()
        // The user id is read through SPUtils with the activity itself as context. It goes first
        // to the model, ahead of the ten form values, which are passed through in the order they
        // arrive.
        val s = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(LectuterModel.getInstance().commitCertification(s, teacherIconPath, userName, sex, tvBirthday,
            sCode, code, tvCert, idcardPath, idcardInSidePath, certPath), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.commitSuccess()
                }
            }

        })
    }
}
