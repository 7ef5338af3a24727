/*
 * Fetches one page of collection data for TestListActivity and reports it as list data or as a
 * finished load.
 */
package com.jallerex.jinlipin.ui.fragment

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.MyCollectBean

class TestListPresenter:BasePresenter<TestListActivity>(){

    fun getMyCollection(page:Int){
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyCollection(page),object : Callback<MyCollectBean>(){
            override fun onSuceess(data: MyCollectBean) {
                if(data.status== Constants.SUCCESS){
                    // The second argument says whether more pages may exist. With limit 10, a page
                    // of 10 items gives true and 7 gives false.
                    mView?.setListData(data.data,data.data.size==data.limit)
                }else{
                    // A non-success status only stops the indicators; the list is left as it was.
                    mView?.loadDataComplete()
                }
            }

            override fun onError() {
                super.onError()
                // Network failure ends the refresh or load-more state in the same way.
                mView?.loadDataComplete()
            }

        })
    }

}
