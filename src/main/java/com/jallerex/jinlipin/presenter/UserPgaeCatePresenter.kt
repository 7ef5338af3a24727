/*
 * Serves the user page fragment: it pages through a user's posts by category, deletes a post and
 * sends follow requests. Each request goes through requestData with a Callback. The fragment hears
 * back only through the methods called in onSuceess.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.ui.fragment.UserPageFragment

/**
 * 用户主页文章
 */
class UserPgaeCatePresenter : BasePresenter<UserPageFragment>() {
    /**
     * 个人主页接口
     */
    fun getUserCateList(uid: Int, cateId: Int, mPage: Int, isShowLoading: Boolean = true) {
        // isShowLoading defaults to true; passing false skips the loading indicator while the
        // request still runs.
        if (isShowLoading) mView?.showLoading()
        requestData(
            ApiModel.getInstance().getUserCateList(uid, cateId, mPage),
            object : Callback<CateListBean>() {
                override fun onSuceess(data: CateListBean) {
                    if (data.status == Constants.SUCCESS) {
                        // The whole CateListBean is passed on, not just its data field.
                        mView?.getUserCateList(data)
                    } else {
                        // A non-success status still calls loadDataComplete, so the fragment can
                        // end its loading state even when no list arrives.
                        mView?.loadDataComplete()
                    }
                }
            }
        )
    }

    /**
     * 删除帖子
     */
    fun deleteCate(bbs_id: Int) {
        // deleteSuccess carries no id, so the fragment has to track which post it asked to delete.
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().deleteCate(bbs_id),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.deleteSuccess()
                    }
                }
            }
        )
    }

    /**
     * Same follow request as in UserPagePresenter, but it reports to the fragment.
     */
    fun foucs(userId: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().foucs(userId),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.foucsSuccess()
                    }
                }
            }
        )
    }
}
