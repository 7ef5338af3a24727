/*
 * Loads one page of comments for a course id and passes the bean to AllCommentActivity. When the
 * load fails, it only ends the view's loading state.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.KeChenCommentListBean
import com.jallerex.jinlipin.ui.activity.comment.AllCommentActivity

class AllCommentPresenter :BasePresenter<AllCommentActivity>(){


    /**
     * The presenter keeps no page counter, so the caller supplies kechengId and mPage on every
     * call. Each call shows the loading indicator before the request.
     */
    fun getAllComment(kechengId: Int, mPage: Int) {
        mView?.showLoading()
        ApiModel.getInstance().getAllComment(kechengId,mPage).
                requestData(object : Callback<KeChenCommentListBean>(){
                    override fun onSuceess(data: KeChenCommentListBean) {
                        if (data.status==Constants.SUCCESS){
                            mView?.getAllComment(data)
                        }else{
                            // Both this branch and onError call loadDataComplete, so a failed
                            // status and a request error end the same way.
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
