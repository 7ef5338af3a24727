/*
 * Fetches the certificate categories and passes cate_list to the caller's lambda rather than to a
 * typed view, so any BaseView screen can use it. The lambda runs only when the status equals
 * Constants.SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CertBean

/**
 * 描述：选择证书
 */
class SelectCertificatePresenter : BasePresenter<BaseView>() {
    fun getCertList(certData:(List<CertBean.CateListBean>)->Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getCertList(), object : Callback<CertBean>() {
            override fun onSuceess(data: CertBean) {
                if (data.status == Constants.SUCCESS) {
                    certData.invoke(data.cate_list)
                }
            }
        })
    }

}
