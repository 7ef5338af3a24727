/*
 * Builds a post from text and at most maxImgNum images and sends it through the presenter.
 * mImgList is shared by reference with AddImgAdapter, which draws it as a three-column grid. The
 * adapter's callbacks let the user pick more images or delete one. selectImg appends the picked
 * file paths, then refreshes the grid and the "(n/9)" counter. releaseSuccess opens the success
 * screen and closes this editor.
 */
package com.jallerex.jinlipin.ui.activity.question

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.TextWatcherController
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.util.JsonUtil
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.ReleaseNotePresenter
import com.jallerex.jinlipin.ui.adapter.AddImgAdapter
import kotlinx.android.synthetic.main.activity_release_note.*

class ReleaseNoteActivity : BaseActivity<ReleaseNoteActivity, ReleaseNotePresenter>() {

    // Local file paths of the chosen images; this list is both the adapter's data and what gets
    // sent on release.
    var mImgList = arrayListOf<String>()
    val maxImgNum = 9
    override fun initPresenter(): ReleaseNotePresenter {
        return ReleaseNotePresenter()
    }

    override fun initView() {
        super.initView()
        tvRelease.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Maps the share checkbox to 1 when checked and 2 when not.
                val is_check = if (cbShare.isChecked) 1 else 2
                mPresenter?.releaseNote(edContent.text.toString(), is_check, mImgList)
            }

        })
        edContent.addTextChangedListener(TextWatcherController(edContent, 300, tvNum))
        imgList.layoutManager = GridLayoutManager(this, 3)
        // With nested scrolling off, the grid scrolls along with the page instead of by itself.
        imgList.isNestedScrollingEnabled = false
        var adapter = AddImgAdapter(this, mImgList)
        imgList.adapter = adapter
        // Adding opens the picker. The delete callback only refreshes the counter, so removing the
        // item from the list is left to the adapter.
        adapter?.setOnSelectImgLisenter { selectImg() }
        adapter?.setOnDeleteImgLisenter { setImgNum() }
    }

    fun selectImg() {
        // When all nine slots are full, a toast is shown and the picker does not open.
        if (mImgList.size == maxImgNum) {
            ToastUtil.showToast("最多添加${maxImgNum}张图片")
            return
        }
        // The picker may choose only the free slots; with 4 images already held, it allows 5 more.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .compress(true)
            .maxSelectNum(maxImgNum - mImgList.size)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                /**
                 * 结果回调
                 *
                 * @param result 时返回对应LocalMedia 集合
                 */
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    if (result != null) {
                        // For each result, the compressed path is used when compression happened.
                        // Otherwise androidQToPath is used on Android 10 and above, and path below
                        // that.
                        for (medias in result) {
                            if (medias!!.isCompressed) {
                                mImgList.add(medias.compressPath)
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    mImgList.add(medias.androidQToPath)
                                } else {
                                    mImgList.add(medias.path)
                                }
                            }
                            LgUtil.e(JsonUtil.parseObjToJson(mImgList))
                        }
                        // The grid and counter are refreshed once, after all results are appended.
                        // A null result list changes nothing.
                        imgList.adapter?.notifyDataSetChanged()
                        setImgNum()
                    }
                }

                /**
                 * 取消
                 */
                override fun onCancel() {
                }
            })
    }

    // Shows the count against the limit, e.g. "(4/9)".
    private fun setImgNum() {
        tvImgNum.text = "(" + mImgList.size + "/" + maxImgNum + ")"
    }

    override fun getLayout(): Int {
        return R.layout.activity_release_note
    }

    // Passes the post id as a string under "bbsId" and the reward as "beans". Finishing here means
    // pressing back does not return to the editor.
    fun releaseSuccess(bbs_id: String, jindou: Int) {
        val bundle = Bundle()
        bundle.putInt("beans", jindou)
        bundle.putString("bbsId", bbs_id)
        toActivity(ReleaseNoteSuccessAty::class.java, bundle)
        finish()
    }

}
