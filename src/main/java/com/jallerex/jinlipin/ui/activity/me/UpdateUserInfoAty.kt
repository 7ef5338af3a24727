/*
 * Screen for editing the profile text and picking an image. initView prefills the text field from
 * App.userInfo.user_profile, the gallery picker only records the chosen image's local path in
 * imgPath, and the commit button sends the current text together with imgPath to the presenter.
 * updateSuccess shows a toast, copies the current text into App.userInfo and closes the screen.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Build
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.UpdateUserPresenter
import kotlinx.android.synthetic.main.activity_update_userinfo.*

class UpdateUserInfoAty : BaseActivity<UpdateUserInfoAty, UpdateUserPresenter>() {
    // Empty until an image is picked, so committing without choosing one sends an empty string as
    // the path.
    var imgPath: String = ""

    override fun initPresenter(): UpdateUserPresenter {

        return UpdateUserPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_update_userinfo
    }

    override fun initView() {
        super.initView()
        tvUpdateBg.setOnClickListener {
            selectImg()
        }
        edContent.setText(App.userInfo.user_profile)
        tvCommit.setOnClickListener {
            // Reads the text at click time, so the latest edits are sent.
            mPresenter?.updateUserInfo(edContent.text.toString(), imgPath)
        }
    }


    fun selectImg() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .compress(true)// 是否压缩
            .maxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Records the path without displaying the image; a compressed copy is preferred,
                // otherwise the path is chosen by Android version.
                override fun onResult(result: List<LocalMedia>) {
                    // 结果回调
                    for (media in result) {
                        //这里获取路径根据版本获取
                        if (media.isCompressed) {
                            imgPath = media.compressPath
                        } else {
                            imgPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                media.androidQToPath
                            } else {
                                media.path
                            }
                        }
                    }


                }

                override fun onCancel() {

                }

            })
    }

    fun updateSuccess() {
        ToastUtil.showToast("修改成功")
        val dataBean = App.userInfo
        // Only the text is written into App.userInfo here; the image path is not stored locally.
        dataBean.user_profile = edContent.text.toString()
        App.userInfo = dataBean
        finish()
    }
}
