/*
 * Backs a child fragment of the find screen. It loads a paged category list and the recommended
 * teachers for a category, and it sends like and follow actions. The list request ends in
 * getCateList on SUCCESS, or in loadDataComplete on any other status or on error. Like and follow
 * reach the view only on SUCCESS.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants.SUCCESS
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.BBSLikeBean
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.ui.fragment.FindChildFragment

class FindPresenter : BasePresenter<FindChildFragment>() {

    /**
     * 获取主页列表
     */
    fun getCateList(cateId: Int,mPage: Int,showLoding: Boolean = true) {
        // showLoding defaults to true. Passing false skips the loading call, but the page is still
        // requested and reported.
        if (showLoding)
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMainCateList(cateId, mPage), object : Callback<CateListBean>() {
            override fun onSuceess(data: CateListBean) {
                if (data.status == SUCCESS) {
                    mView?.getCateList(data)
                } else {
                     mView?.loadDataComplete()
                }
            }
            override fun onError() {
                super.onError()
                mView?.loadDataComplete()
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
                    // As in the detail screen, only the new count from bbs_like is handed on.
                    mView?.getLikeNum(data.bbs_like)
                }
            }
        })
    }

    /**
     * 关注
     */
    fun foucs(userId: Int,type: Int = 0) {
        // type is not sent with the request. It is only handed back unchanged through
        // foucsSuccess(type).
        mView?.showLoading()
        requestData(ApiModel.getInstance().foucs(userId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if(data.status == SUCCESS){
                    mView?.foucsSuccess(type)
                }
            }
        })
    }

    /**
     * 获取推荐老师
     */
    fun getTeacherList(cateId: Int) {
        // This request has no loading call and no status check: tuijian_teacher_list is passed on
        // whatever status the response has.
        requestData(ApiModel.getInstance().getFindTeacherList(cateId), object : Callback<FindTeacherListBean>() {
            override fun onSuceess(data: FindTeacherListBean) {
                mView?.getTeacherList(data.tuijian_teacher_list)
            }
        })
    }

}
