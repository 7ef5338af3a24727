/*
 * Runs a post detail screen. It loads the post with a page number, posts comments, follows the
 * author, likes the post and unlocks it. Every action shows loading, makes one ApiModel request
 * through requestData, and on SUCCESS calls a matching view method. Other statuses are not passed
 * on, except in unlock, where NO_BEANS opens NoBeansWindow. No method here overrides onError.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.NO_BEANS
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.BBSLikeBean
import com.jallerex.jinlipin.bean.FindDetailBean
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity
import com.jallerex.jinlipin.ui.widget.NoBeansWindow

class FindDetailPresenter : BasePresenter<FindDetailActivity>() {

    /**
     * 获取详情
     */
    fun getDetail(bbsId: Int,mPage: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getBBSDetail(bbsId,mPage), object : Callback<FindDetailBean>() {
            override fun onSuceess(data: FindDetailBean) {
                if (data.status == SUCCESS) {
                    mView?.getDetail(data)
                }
            }
        })
    }

    /**
     * 评论
     */
    fun comment(type: Int, bbsId: Int, commentText: String) {
        // An empty comment stops here with a toast and returns before showLoading, so no request
        // is made.
        if (TextUtils.isEmpty(commentText))
            return ToastUtil.showToast("评论内容不能为空")
        mView?.showLoading()
        requestData(ApiModel.getInstance().comment(type, bbsId, commentText), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    mView?.commentSuccess()
                }
            }
        })
    }

    /**
     * 关注
     */
    fun foucs(userId: Int) {
        // This uses the same foucs request as FindPresenter, but success here is reported without
        // a type argument.
        mView?.showLoading()
        requestData(ApiModel.getInstance().foucs(userId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if(data.status == SUCCESS){
                    mView?.foucsSuccess()
                }
            }
        })
    }

    /**
     * 点赞
     */
    fun cateLike(bbs_id: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().cateLike(bbs_id), object : Callback<BBSLikeBean>() {
            override fun onSuceess(data: BBSLikeBean) {
                if(data.status == SUCCESS){
                    // Only the updated like count from bbs_like reaches the view, not the whole
                    // bean.
                    mView?.getLikeNum(data.bbs_like)
                }
            }
        })
    }

    /**
     * 解锁
     */
    fun unlock(bbsId: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().unlock(bbsId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == SUCCESS) {
                    mView?.unlockSuccess()
                }else if (data.status == NO_BEANS) {
                    NoBeansWindow(mView!!).show()
                }
            }
        })
    }
}
