/*
 * Builds a screen for composing a post from text, a category, a beans amount and up to 9 images
 * shown in a 3-column grid. The image path list is shared with AddImgAdapter: the gallery picker
 * appends to it, then the grid is refreshed and the count label updated. The release button passes
 * the text, category id, beans and image list to ReleasePresenter. releaseSuccess opens the
 * success screen with a post id and beans, then closes this one.
 */
package com.jallerex.jinlipin.ui.activity.find

import android.os.Build
import android.os.Bundle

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
import com.jallerex.jinlipin.presenter.ReleasePresenter
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteSuccessAty
import com.jallerex.jinlipin.ui.adapter.AddImgAdapter
import com.jallerex.jinlipin.ui.widget.SetBeansNumWindow
import com.jallerex.jinlipin.ui.widget.SetCateWindow
import kotlinx.android.synthetic.main.activity_find_relase.*

class RelaseActivity: BaseActivity<RelaseActivity, ReleasePresenter>() {
    // beans stays 0 and cateId stays -1 until the popups set them, and these defaults are sent as
    // they are if nothing is chosen.
    var beans = 0
    var cateId = -1
    // The same list object is handed to AddImgAdapter, so additions here appear in the grid once
    // the adapter is notified.
    var mImgList = ArrayList<String>()
    val maxImgNum = 9
    override fun getLayout(): Int {
        return R.layout.activity_find_relase
    }

    override fun initPresenter(): ReleasePresenter {
        return ReleasePresenter()
    }

    override fun initView() {
        super.initView()
        imgList.layoutManager = GridLayoutManager(this, 3)
        imgList.isNestedScrollingEnabled = false
        val addImgAdapter = AddImgAdapter(this, mImgList)
        imgList.adapter = addImgAdapter
        addImgAdapter.setOnSelectImgLisenter {
            selectImg()
        }
        // On delete, only the count label is refreshed here.
        addImgAdapter.setOnDeleteImgLisenter {
            setImgNum()
        }
        tvBeans.setOnClickListener {
            SetBeansNumWindow(this).apply {
                setOnItemClickListener{count,str->
                    beans = count
                    tvBeans.text = str
                    dismiss()
                }
                show()
            }

        }

        selectCate.setOnClickListener {
            SetCateWindow(this).apply {
                setOnItemClickListener {
                    selectCate.text = it.title
                    cateId = it.cate_id
                }
                show()
            }
        }

        tvRelease.setOnClickListener {
            // Nothing is checked here, so an empty text or an unchosen category (-1) still reaches
            // the presenter.
            mPresenter?.release(edContent.text.toString(),cateId,beans,mImgList)
        }

        edContent.addTextChangedListener(TextWatcherController(edContent,300,tvNum))
    }


    /**
     * 选择图片
     */
    fun selectImg() {
        // The picker below allows only the remaining slots (for example, 4 images leaves 9 - 4 =
        // 5), so this path never pushes the list past 9.
        if (mImgList.size==maxImgNum){
            ToastUtil.showToast("最多添加${maxImgNum}张图片")
            return
        }
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine()) // 搭配 Glide 使用
            .compress(true) //是否压缩
            .maxSelectNum(maxImgNum - mImgList.size)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result != null) {
                        for (file in result) {
                            // The compressed copy is preferred, then androidQToPath on Android Q
                            // and above, then the raw path.
                            if (file.isCompressed) {
                                mImgList.add(file.compressPath)
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mImgList.add(file.androidQToPath)
                            } else {
                                mImgList.add(file.path)
                            }
                            LgUtil.e(JsonUtil.parseObjToJson(mImgList))
                        }
                        // The grid is refreshed once, after every picked file has been appended.
                        imgList.adapter?.notifyDataSetChanged()
                        setImgNum()
                    }
                }

                // On cancel, the list and the grid stay unchanged.
                override fun onCancel() {

                }

            })
    }

    private fun setImgNum(){
        // For example, 3 images shows "(3/9)".
        tvImgNum.text="(${mImgList.size}/${maxImgNum})"
    }
    fun releaseSuccess(bbs_id: String, jindou: Int) {
        val bundle= Bundle()
        bundle.putInt("beans",jindou)
        bundle.putString("bbsId",bbs_id)
        // jindou is stored under "beans" and bbs_id under "bbsId", then finish removes the filled
        // form from the back stack.
        toActivity(ReleaseNoteSuccessAty::class.java,bundle)
        finish()
    }
}
