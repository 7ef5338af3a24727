/*
 * Fetches the current user's study data for MyStudyFragment. When the response status is success,
 * it passes the bean's data field to the view.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyStudyBean
import com.jallerex.jinlipin.ui.fragment.MyStudyFragment

class MyStudyPresenter : BasePresenter<MyStudyFragment>(){

    fun getMyStudyData() {
        // With no user id in App, the request is skipped entirely, so the view is never called and
        // keeps whatever it showed before.
        if(TextUtils.isEmpty(App.userId)){
            return
        }
        requestData(ApiModel.getInstance().getMyStudyData(), object :Callback<MyStudyBean>(){
            override fun onSuceess(data: MyStudyBean) {
                if(data.status == Constants.SUCCESS){
                    mView?.getMyStudyData(data.data)
                }
            }
        })
    }
}
