/*
 * Fetches the about-page content through ApiModel and hands it to AboutActivity in the callback,
 * so getAbout returns nothing itself.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AboutBean
import com.jallerex.jinlipin.ui.activity.me.AboutActivity

class AboutPresenter :BasePresenter<AboutActivity>(){

    fun getAbout(){
        ApiModel.getInstance().getAbout().requestData(object :Callback<AboutBean>(){
            override fun onSuceess(data: AboutBean) {
                // Only a SUCCESS status forwards data.data; any other status is dropped and the
                // view is not told.
                if (data.status== Constants.SUCCESS){
                    mView?.getAoutData(data.data)
                }
            }
        })
    }
}
