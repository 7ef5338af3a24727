/*
 * Loads one page of the course list for GoodsCourseActivity, filtered by the two category ids and
 * the type, and hands the parsed bean to the view. Every reply path reaches the view:
 * getKeChenList on success, and loadDataComplete on a non-success status or on onError.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.KeChenListBean
import com.jallerex.jinlipin.ui.activity.main.GoodsCourseActivity

class GoodsCoursePresenter : BasePresenter<GoodsCourseActivity>() {

    fun getKeChenList(erji_category_id: Int, sanji_category_id: String, type: Int, page: Int) {

        mView?.showLoading()
        requestData(
            ApiModel.getInstance().getKeChenList(erji_category_id, sanji_category_id, type, page),
            object : Callback<KeChenListBean>() {
                override fun onSuceess(data: KeChenListBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getKeChenList(data)
                    } else {
                        mView?.loadDataComplete()
                    }
                }

                // super.onError runs first, so the base callback's handling is kept before the
                // view is told that loading has ended.
                override fun onError() {
                    super.onError()
                    mView?.loadDataComplete()
                }
            })

    }



}
