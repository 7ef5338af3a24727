/*
 * Validates and submits a question, and separately asks the server whether a question has been
 * commented on. askQuestion checks the fields in order and resolves the voice name to a wav path
 * through FileUtils. It then sends everything through ApiModel, and the callback either opens
 * AskReleaseSuccessAty, just closes AskActivity, or shows NoBeansWindow. hasComment passes the
 * returned is_pingjia flag to the view's toComment.
 */
package com.jallerex.jinlipin.presenter

import android.os.Bundle
import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.record.FileUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskQuestionBean
import com.jallerex.jinlipin.bean.HasCommentBean
import com.jallerex.jinlipin.ui.activity.ask.AskActivity
import com.jallerex.jinlipin.ui.activity.ask.AskReleaseSuccessAty
import com.jallerex.jinlipin.ui.widget.NoBeansWindow

class AskPresenter :BasePresenter<AskActivity>(){

    fun askQuestion(type: Int, category_id: Int, teacher_user_id: Int, title: String, content: String, images: MutableList<String>,
                    jindou: Int, xuanshang_jindou: Int, yuyin: String, mNetImgList: ArrayList<String>,tiwenId:Int) {
        // A category_id of 0 counts as no category chosen. A teacher is required only when type is
        // 2, so type 1 with teacher_user_id 0 passes this check.
        if (category_id==0){
            ToastUtil.showToast("请选择提问类型")
            return
        }
        if (type==2&&teacher_user_id==0){
            ToastUtil.showToast("请选择提问老师")
            return
        }
        if (TextUtils.isEmpty(title)){
            ToastUtil.showToast("请描述您的问题")
            return
        }
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast("请描述您对问题的理解")
            return
        }
        // With an empty yuyin, wavPath stays empty and is still passed to the request; otherwise
        // the name is turned into an absolute file path.
        var wavPath =""
        if (!TextUtils.isEmpty(yuyin))
        {
            wavPath = FileUtils.getWavFileAbsolutePath(yuyin)
        }
        mView?.showLoading()
        ApiModel.getInstance().askQuestion(type,category_id,teacher_user_id,title,content,images,jindou,xuanshang_jindou,wavPath,mNetImgList,tiwenId)
        .requestData(object : Callback<AskQuestionBean>(){
            override fun onSuceess(data: AskQuestionBean) {
                if (data.status==Constants.SUCCESS){
                    // A tiwenId of 0 is a new question. The success screen gets categoryId and the
                    // server's data.tiwen_id in a Bundle, and this activity finishes. Any other
                    // tiwenId is an edit, which only toasts and closes the screen.
                    if (tiwenId==0) {
                        ToastUtil.showToast("提问成功")
                        val bundle = Bundle()
                        bundle.putInt("categoryId", category_id)
                        bundle.putInt("tiwenId", data.tiwen_id)
                        mView?.toActivity(AskReleaseSuccessAty::class.java, bundle)
                        mView?.finish()
                    }else{
                        ToastUtil.showToast("修改成功")
                        mView?.finish()
                    }

                }else if (data.status==Constants.NO_BEANS){
                    var window = NoBeansWindow(mView!!)
                    window.show()
                }
            }

        })
    }

    /*
    * 查询该问题是否评论
    *
    * */
    fun hasComment(){
        mView?.showLoading()
        ApiModel.getInstance().hasComment().requestData(object : Callback<HasCommentBean>(){
            override fun onSuceess(data: HasCommentBean) {
                if (data.status==Constants.SUCCESS){
                    mView?.toComment(data.is_pingjia)
                }
            }

        })
    }
}
