/*
 * Builds a feedback form from up to maxImgNum gallery images, one of four type tabs, the text
 * content and a phone number, all passed to the presenter on submit. mImgList is shared by
 * reference with AddImgAdapter, so images appended here appear in the grid after a refresh. The
 * adapter's select callback opens the picker, and its delete callback only refreshes the counter.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Build
import android.widget.TextView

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
import com.jallerex.jinlipin.presenter.FeedbackPresenter
import com.jallerex.jinlipin.ui.adapter.AddImgAdapter
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity<FeedbackActivity, FeedbackPresenter>() {
    // Index into tabList of the chosen type; it starts at 0, so the first tab's label is sent even
    // if no tab is ever tapped.
    var selectPosition = 0
    val tabList = ArrayList<TextView>()
    // Local file paths of the picked images, read by the adapter and later sent with feedback.
    var mImgList: ArrayList<String> = ArrayList()
    // Image cap, also used for the picker's remaining quota and the counter text.
    val maxImgNum = 9

    override fun initPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }


    override fun initView() {
        super.initView()
        // Three-column grid; nested scrolling is off so the grid scrolls with its parent rather
        // than on its own.
        imgList.layoutManager = GridLayoutManager(this, 3)
        imgList.isNestedScrollingEnabled = false
        val mAdapter = AddImgAdapter(this, mImgList)
        imgList.adapter = mAdapter
        mAdapter.setOnSelectImgLisenter { selectImg() }
        mAdapter.setOnDeleteImgLisenter { setImgNum() }

        //4个选择tab
        tabList.addAll(arrayListOf(tab1, tab2, tab3, tab4))
        // Each listener captures its own i, so tapping tab k calls setTabSelect(k).
        for (i in 0 until tabList.size) {
            tabList[i].setOnClickListener { setTabSelect(i) }
        }

        //输入框文字监听
        edContent.addTextChangedListener(TextWatcherController(edContent, 300, tvNum))

        tvCommit.setOnClickListener {  //提交
            if (mPresenter != null) {
                val content = edContent.text.toString()
                // The type sent is the selected tab's label text, not its index.
                val type = tabList[selectPosition].text.toString()
                val mobile = edMoblie.text.toString()
                mPresenter?.feedback(content, mImgList, type, mobile)
            }
        }

    }

    /**
     * 选择图片
     */
    fun selectImg() {
        // With exactly maxImgNum images already, the picker is never opened.
        if (mImgList.size == maxImgNum) {
            ToastUtil.showToast("最多添加" + maxImgNum + "张图片")
            return
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .maxSelectNum(maxImgNum - mImgList.size)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>?) {
                        if (result != null) {
                            for (i in result.indices) {
                                // Path per item: the compressed file when compression happened,
                                // otherwise androidQToPath on API 29 and above, else the original
                                // path.
                                if (result[i].isCompressed) {
                                    //压缩后的结果目录
                                    mImgList.add(result[i].compressPath)
                                } else if (Build.VERSION.SDK_INT >= 29) {
                                    mImgList.add(result[i].androidQToPath)
                                } else {
                                    mImgList.add(result[i].path)
                                }
                            }
                            LgUtil.e(JsonUtil.parseObjToJson(mImgList))
                            // The adapter holds the same list, so a full refresh is enough to show
                            // the new entries.
                            imgList.adapter?.notifyDataSetChanged()
                            setImgNum()
                        }
                    }

                    // Cancelling leaves the list and counter unchanged.
                    override fun onCancel() {}
                })
    }

    private fun setImgNum() {
        // For example, 4 images gives (4/9).
        tvImgNum.text = "(" + mImgList.size + "/" + maxImgNum + ")"
    }

    private fun setTabSelect(position: Int) {
        // Stored before restyling so the next submit sends this tab's label.
        selectPosition = position
        for (i in 0 until tabList.size) {
            if (i == position) {
                // The selected tab gets the blue background and white text, and every other tab is
                // reset to white-gray with gray text.
                tabList[i].setBackgroundResource(R.drawable.shap_blue_button_5)
                tabList[i].setTextColor(resources.getColor(R.color.white))
            } else {
                tabList[i].setBackgroundResource(R.drawable.shap_rectangle_white_gray_5)
                tabList[i].setTextColor(resources.getColor(R.color.gray999))
            }
        }
    }
}
