/*
 * Backs KeChenDetailActivity with three separate course requests: loading the detail, adding the
 * course to favorites and recording a share. The detail and favorite requests show loading first
 * and call the view only when the status is success. The share request shows no loading and does
 * not read its reply.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.KeChenDetailBean
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity

class KeChenDetailPresenter : BasePresenter<KeChenDetailActivity>() {
    /**
     * 课程详情
     */
    fun getKeChenDetail(kechenId: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getKeChenDetail(kechenId), object :
            Callback<KeChenDetailBean>() {
            override fun onSuceess(data: KeChenDetailBean) {
                if (data.status == Constants.SUCCESS) {

                    mView?.getKeChenDetail(data)
                }
            }
        })
    }

    /**
     * 收藏课程
     */
    fun collectionKeChen(kechengId: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().collectionKeChen(kechengId),
            object : Callback<BaseBean>() {
                // Only a success status reaches collectionKeChenSuccess. Any other status produces
                // no view call here.
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.collectionKeChenSuccess()
                    }
                }
            })
    }

    /**
     * 分享课程
     */
    fun shareKechen(kecheng_id: Int) {
        requestData(
            ApiModel.getInstance().shareKechen(kecheng_id),
            object : Callback<BaseBean>() {
                // The reply is not examined, so the view never learns whether the share was
                // recorded.
                override fun onSuceess(data: BaseBean) {
                }
            })
    }


}
