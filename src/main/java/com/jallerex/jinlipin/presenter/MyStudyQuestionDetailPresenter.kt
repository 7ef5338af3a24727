/*
 * Drives MyStudyQuestionDetailAty in three ways: it loads one question's detail by tiwenId, posts
 * a bean amount through xuanShanBeans, and posts a pingjia rating through commentQuesition. A
 * successful comment reloads the detail through getMyAskDetail, so the view receives fresh data
 * rather than patching its own state.
 */
package com.jallerex.jinlipin.presenter

import android.app.Activity
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskDetailBean
import com.jallerex.jinlipin.ui.activity.study.MyStudyQuestionDetailAty
import com.jallerex.jinlipin.ui.widget.NoBeansWindow

class MyStudyQuestionDetailPresenter : BasePresenter<MyStudyQuestionDetailAty>() {

    /**
     * Only a success status passes data.data to the view. Any other status produces no view call.
     */
    fun getMyAskDetail(tiwenId: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyAskDetail(tiwenId), object : Callback<AskDetailBean>() {
            override fun onSuceess(data: AskDetailBean) {
                if(data.status == Constants.SUCCESS){
                    mView?.getMyAskDetail(data.data)
                }
            }
        })
    }

    /**
     * 悬赏金豆
     */
    fun xuanShanBeans(beansNum: Int, tiwenId: Int) {
        mView?.showLoading()
        // ApiModel takes tiwenId first and beansNum second, the reverse of this method's parameter
        // order.
        requestData(ApiModel.getInstance().xuanShanBeans(tiwenId, beansNum), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if(data.status == Constants.SUCCESS){

                    ToastUtil.showToast(data.msg)

                    mView?.xuanShanSuccess()
                }else{
                    // The server message is compared exactly, and only this message opens
                    // NoBeansWindow, which needs the view cast to Activity. Any other failure text
                    // shows nothing here.
                    if(data.msg == "金豆不足"){
                        NoBeansWindow(mView!! as Activity).show()
                    }
                }
            }
        })
    }

    fun commentQuesition(tiwenId: Int, pingjia: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().commentQuesition(tiwenId, pingjia), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if(data.status == Constants.SUCCESS){

                    ToastUtil.showToast("评论成功")

                    // Reloading with the same tiwenId shows the loading indicator again and
                    // refreshes the detail after the comment.
                    getMyAskDetail(tiwenId)
                }
            }
        })
    }
}
