/*
 * Loads one page of question banks for ExamActivity, filtered by a keyword and by the certificate
 * id read through SPUtils. A successful response goes to getExamList. A non-success status or an
 * error ends in loadDataComplete instead.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.ui.activity.main.ExamActivity

class ExamPresenter: BasePresenter<ExamActivity>(){
    fun getExamList(page:Int,keyWords:String){
        mView?.showLoading()
        // Falls back to 0 when no CERT_ID has been saved; the cast requires that the stored value
        // is an Int.
        val certId = SPUtils.get(mView, Constants.CERT_ID, 0) as Int
        requestData(ApiModel.getInstance().getTikuList(2,keyWords, page,certId), object : Callback<TikuListBean>() {
            override fun onSuceess(data: TikuListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getExamList(data)
                }else{
                    // Non-success responses still call loadDataComplete, just as onError does
                    // below.
                    mView?.loadDataComplete()
                }
            }
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
            }
        })
    }
}
