/*
 * Backs the course video player screen: it loads the course's video list, marks the course as
 * collected and reports a sign-in. The list and sign-in requests run without showLoading, while
 * collecting shows it. Only SUCCESS replies reach the activity.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.VideoPlayerBean
import com.jallerex.jinlipin.ui.activity.course.KechenVideoPlayerAty

class VideoPlayerPresenter : BasePresenter<KechenVideoPlayerAty>() {

    /**
     * No loading indicator is shown here; the activity gets data.data only when the status equals
     * Constants.SUCCESS.
     */
    fun getVideoPlayerList(kecheng_id: Int) {
        requestData(
            ApiModel.getInstance().getVideoPlayerList(kecheng_id),
            object : Callback<VideoPlayerBean>() {
                override fun onSuceess(data: VideoPlayerBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getVideoPlayerList(data.data)
                    }
                }
            }
        )
    }

    /**
     * Shows loading and tells the activity through collectionKeChenSuccess when the server accepts
     * the collect request for kechenId.
     */
    fun collectionKechen(kechenId: Int) {
        mView?.showLoading()
        requestData(
            ApiModel.getInstance().collectionKeChen(kechenId),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.collectionKeChenSuccess()
                    }
                }
            }
        )
    }

    /**
     * 签到
     */
    fun signVideo() {
        // The reply is received but not inspected, so the activity gets no callback for the
        // sign-in.
        requestData(
            ApiModel.getInstance().signVideo(),
            object : Callback<BaseBean>() {
                override fun onSuceess(data: BaseBean) {
                }
            }
        )
    }
}
