/*
 * Drives the search screen by loading hot search terms as plain titles and running keyword
 * searches scoped by a category id. That id is read from shared preferences under
 * Constants.CERT_ID and defaults to 0. Both search methods reject a blank keyword with a toast
 * before loading is shown. Question results go to the view's getSearchKeChenList, while a
 * non-success status or a request error both call loadDataComplete.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.bean.HotSearchBean
import com.jallerex.jinlipin.ui.activity.main.SearchActivity
import java.util.ArrayList

class SearchPresenter : BasePresenter<SearchActivity>() {

    /**
     * 获取热门搜索
     */
    fun getHotSearch() {
        requestData(ApiModel.getInstance().getHotSearch(), object : Callback<HotSearchBean>() {
            override fun onSuceess(data: HotSearchBean) {
                if (data.status == Constants.SUCCESS) {
                    // Keeps only each hot search entry's title, in server order; an empty data
                    // list gives the view an empty list.
                    val mHotSearch = ArrayList<String>()
                    for (i in data.data) {
                        mHotSearch.add(i.title)
                    }
                    mView?.getHotSearch(mHotSearch)
                }
            }
        })
    }

    /**
     * 搜索
     */
    fun searchKeChen(keywords: String, page: Int) {
        if (TextUtils.isEmpty(keywords)) return ToastUtil.showToast("请输入搜索关键字")
        mView?.showLoading()
        // The cast expects the stored CERT_ID to be an Int; 0 is used when nothing has been saved.
        val mCateId = SPUtils.get(mView, Constants.CERT_ID, 0) as Int

        ApiModel.getInstance().searchKeChen(keywords, page, mCateId)
    }

    /**
     * 搜索
     */
    fun searchQuestion(keywords: String, page: Int) {
        if (TextUtils.isEmpty(keywords)) return ToastUtil.showToast("请输入搜索关键字")
        mView?.showLoading()
        val mCateId = SPUtils.get(mView, Constants.CERT_ID, 0) as Int
        requestData(
            ApiModel.getInstance().searchQuestion(mCateId,keywords,page
            ), object : Callback<AskListBean>() {
                override fun onSuceess(
                    data: AskListBean
                ) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.apply {
                            getSearchKeChenList(data)
                        }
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
}
