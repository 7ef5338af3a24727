/*
 * Posts comments and pages through second-level comment lists for ErjiCommentActivity. comment
 * rejects empty text with a toast before making any request. Both methods show loading and notify
 * the view only on Constants.SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ErjiListBean
import com.jallerex.jinlipin.ui.activity.find.ErjiCommentActivity

class ErjiCommentPresenter: BasePresenter<ErjiCommentActivity>(){
    /*
* 评论
* */
    fun comment(type:Int,bbsId:Int,commentText:String,commentsId:Int){
        // TextUtils.isEmpty only catches null or zero-length text, so text made only of spaces is
        // still posted.
        if (TextUtils.isEmpty(commentText)) {
            ToastUtil.showToast("评论内容不能为空")
            return
        }
        mView?.showLoading()
        requestData(ApiModel.getInstance().comment(type,bbsId,commentText,commentsId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status== Constants.SUCCESS) {
                    mView?.commentSuccess()
                }
            }
        })
    }

    /*
* 加载二级评论列表
* */
    fun loadErjiList(bbsId:Int,commentsId:Int,mPage:Int){
        mView?.showLoading()
        requestData(ApiModel.getInstance().loadErjiList(bbsId,commentsId,mPage), object : Callback<ErjiListBean>() {
            override fun onSuceess(data: ErjiListBean) {
                if (data.status== Constants.SUCCESS) {
                    // The whole ErjiListBean goes to the view; mPage is only passed on to the
                    // request.
                    mView?.loadDataSuccess(data)
                }
            }

            // This override only calls the base handler, so on error the view gets no extra
            // callback from here.
            override fun onError() {
                super.onError()

            }
        })
    }
}
