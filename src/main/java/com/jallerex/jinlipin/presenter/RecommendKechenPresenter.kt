/*
 * Fetches recommended data for a kecheng_id and hands the bean to RecommendKechenFragment when the
 * status is SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.ui.fragment.RecommendKechenFragment

class RecommendKechenPresenter : BasePresenter<RecommendKechenFragment>() {

    fun getRecommendKechenData(kecheng_id: Int){
        // No showLoading is called before this request. Non-success statuses and errors get no
        // view call either.
        requestData(ApiModel.getInstance().getRecommendKechenData(kecheng_id), object :Callback<RecommendKechenBean>(){
            override fun onSuceess(data: RecommendKechenBean) {
                if (data.status == Constants.SUCCESS){
                    mView?.getRecommendKechenData(data)
                }
            }
        })
    }
}
