/*
 * Loads one page of bean records of a given type for BeansDetailFragment. A SUCCESS result goes to
 * getBeansDetail, while a failed status or onError calls loadDataComplete.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.BeansDetailBean
import com.jallerex.jinlipin.ui.fragment.BeansDetailFragment

class BeansDetailPresenter :BasePresenter<BeansDetailFragment>(){

    /**
     * The presenter holds no paging state, so the fragment passes type and page on each call.
     * Every call shows the loading indicator first.
     */
    fun getBeansDetail(type: Int,page:Int) {
        mView?.showLoading()
        ApiModel.getInstance().getBeansDetail(type,page).requestData(object : Callback<BeansDetailBean>(){
            override fun onSuceess(data: BeansDetailBean) {
                if (data.status==Constants.SUCCESS) {
                    mView?.getBeansDetail(data)
                }else{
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
