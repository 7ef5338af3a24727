/*
 * Loads the study report for the certificate id stored in SPUtils under Constants.CERT_ID. It
 * passes the whole response bean to StudyReportActivity only when the bean's status equals
 * Constants.SUCCESS; any other status produces no view call.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.StudyReportBean
import com.jallerex.jinlipin.ui.activity.study.StudyReportActivity

class StudyReportPresenter :BasePresenter<StudyReportActivity>(){
    fun getMyStudyReport(){
        mView?.showLoading()
        // The value is read with 0 as the default and cast to Int, and it is the only argument
        // sent with the request.
        var cert_id:Int = SPUtils.get(mView,Constants.CERT_ID,0) as Int
        requestData(ApiModel.getInstance().getMyStudyReport(cert_id),object : Callback<StudyReportBean>(){
            override fun onSuceess(data: StudyReportBean) {
                if(data.status == Constants.SUCCESS){
                    mView?.getMyStudyReport(data)
                }
            }
        })
    }


}
