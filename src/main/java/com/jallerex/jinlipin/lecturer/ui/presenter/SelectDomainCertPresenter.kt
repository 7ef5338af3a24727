/*
 * Loads the list of domain certificates for SelectDomainCertActivity. It sends no user id and no
 * page number. It shows loading and passes the whole DomainCertBean to the activity only when
 * status equals Constants.SUCCESS.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.lecturer.ui.activity.SelectDomainCertActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean

class SelectDomainCertPresenter : BasePresenter<SelectDomainCertActivity>() {
    fun getDomainCertList() {
        mView?.showLoading()
        requestData(LectuterModel.getInstance().getDomainCertList(), object : Callback<DomainCertBean>() {
            override fun onSuceess(data: DomainCertBean) {
                // Any other status leaves the activity with no callback from this presenter.
                if (data.status == Constants.SUCCESS) {
                    mView?.getDomainCertList(data)
                }
            }

        })
    }
}
