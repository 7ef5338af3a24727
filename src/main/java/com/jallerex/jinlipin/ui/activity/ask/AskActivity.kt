/*
 * Screen for writing a new question or editing an existing one. The user picks a category, and in
 * directed mode also a teacher, adds up to nine images, voice recordings and an optional extra
 * reward, then submits everything through AskPresenter.askQuestion. initView runs setBeansNum,
 * then setAskState, then setAskData when a DataBean extra is present, so data from an edited
 * question overwrites the category defaults. certId, tearcherId, price and useBeans are shared by
 * the category picker, onActivityResult and clearTearcherInfo. Recording uses the AudioRecorder
 * singleton, and only the last name in recordList is played back and submitted.
 */
package com.jallerex.jinlipin.ui.activity.ask

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.FirstNoZeroTextWatcherController
import com.talvetra.basemodel.apublic.controller.TextWatcherController
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.manager.MediaPlayerManager
import com.talvetra.basemodel.apublic.record.AudioRecorder
import com.talvetra.basemodel.apublic.record.FileUtils
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.PickerViewUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskDetailBean
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.presenter.AskPresenter
import com.jallerex.jinlipin.ui.adapter.AddImgAdapter
import com.jallerex.jinlipin.ui.widget.RecordWindow
import com.jallerex.jinlipin.ui.widget.SelectAskCertWindow
import com.jallerex.jinlipin.ui.widget.ToCommentWindow

import kotlinx.android.synthetic.main.activity_ask.*

import java.io.File

class AskActivity : BaseActivity<AskActivity, AskPresenter>() {
    /**
     * 0 means no teacher has been chosen yet; set only from the teacher result in onActivityResult
     * and reset by clearTearcherInfo.
     */
    var tearcherId = 0
    /**
     * 0 means no category has been chosen; the teacher button refuses to open while it is 0.
     */
    var certId = 0
    var recordWindow: RecordWindow? = null
    /**
     * Names of the recording files started here, oldest first; playback and submit use only the
     * last entry.
     */
    val recordList = arrayListOf<String>()
    /**
     * Name of the recording in progress, or empty after closeRecord has discarded it.
     */
    var fileName: String = ""
    var isNormal = false
    /**
     * Bean cost sent with the question; it comes from the category's jindou, the teacher price or
     * the edited question.
     */
    var useBeans = 0
    /**
     * Teacher price returned by the teacher screen; while it is nonzero, later category picks no
     * longer change useBeans.
     */
    var price = 0
    /**
     * Stays 0 for a new question; setAskData fills it when an existing question is being edited.
     */
    var tiwenId = 0
    override fun getLayout(): Int {
        return R.layout.activity_ask
    }

    override fun initPresenter(): AskPresenter {
        return AskPresenter()
    }

    override fun initView() {
        super.initView()
        // The order matters: setAskData runs last, so the edited question's category and title
        // replace what setBeansNum and setAskState set.
        setBeansNum()
        setAskState()
        val bean = intent.getSerializableExtra("data") as AskDetailBean.DataBean?
        if (bean != null) {
            setAskData(bean)
        }
        imgList.layoutManager = GridLayoutManager(this, 3)
        imgList.isNestedScrollingEnabled = false
        // The adapter works on the same mImgList that selectImg and setAskData fill, so changes
        // here only need notifyDataSetChanged.
        val addImgAdapter = AddImgAdapter(this, mImgList)
        imgList.adapter = addImgAdapter
        addImgAdapter.setOnSelectImgLisenter {
            selectImg()
        }
        addImgAdapter.setOnDeleteImgLisenter {
            // Deleted entries that start with http are collected in mNetImgList, which is sent
            // with the question; local paths are just dropped.
            if (it.startsWith("http")) {
                mNetImgList.add(it)
            }
            setImgNum()
        }
        ivRecord.setOnClickListener {
            recordWindow = RecordWindow(this)
            recordWindow!!
                    .setOnConfrimClickLisenter {
                        compeleteRecord(it)
                    }
                    .setOnRecordClickLisenter {
                        startRecord()
                    }
                    .setOnCloseRecordClickLisenter {
                        closeRecord()
                    }
                    .show()
        }
        tvRelease.setOnClickListener {
            // Sends type 1 for normal mode and type 2 for directed mode.
            val type = if (isNormal) 1 else 2
            // An empty reward field is sent as 0.
            val xuanshang = if (!TextUtils.isEmpty(edXuanShan.text.toString()))
                edXuanShan.text.toString().toInt() else 0
            var yuyin = ""
            // Only the most recent recording is submitted; with none, yuyin stays empty.
            if (recordList.size > 0) {
                yuyin = recordList.get(recordList.size - 1)
            }
            mPresenter?.askQuestion(type, certId,
                    tearcherId, edTitle.text.toString(), edContent.text.toString(),
                    mImgList, useBeans, xuanshang, yuyin, mNetImgList, tiwenId
            )
        }
        mPresenter?.hasComment()
        edContent.addTextChangedListener(TextWatcherController(edContent, 500, tvNum))
        edXuanShan.addTextChangedListener(FirstNoZeroTextWatcherController(edXuanShan))
        tvSelectXuanShan.setOnClickListener {
            val list = arrayListOf<String>()
            list.add("不加价悬赏")
            list.add("加价悬赏")
            PickerViewUtil.showWindow(this, list, "是否加价悬赏") {
                tvSelectXuanShan.text = list[it]
                // Index 0 hides the reward row and also clears the input, so a later submit reads
                // the reward as 0.
                itemXuanShan.visibility = if (it == 0) View.GONE else View.VISIBLE

                //不加价悬赏  清除输入框中悬赏豆数值
                if (it == 0) {
                    edXuanShan.setText("")
                }
            }
        }
    }

    private fun setAskData(bean: AskDetailBean.DataBean) {
        if (!TextUtils.isEmpty(bean.images)) {
            // images is a comma-separated string, so "a.jpg,b.jpg" adds two entries; the adapter
            // is created later in initView, so it picks these up without a notify.
            mImgList.addAll(bean.images.split(","))
            setImgNum()
        }
        head.setTitle("修改提问")
        useBeans = bean.jindou
        // The reward field is filled even when it is 0, but the picker text and the row only
        // switch to the raised-reward state when the value is above 0.
        edXuanShan.setText(bean.xuanshang_jindou.toString())
        if (bean.xuanshang_jindou > 0) {
            tvSelectXuanShan.text = "加价悬赏"
            itemXuanShan.visibility = View.VISIBLE
        }
        edTitle.setText(bean.title)
        edContent.setText(bean.content)
        if (!TextUtils.isEmpty(bean.yuyin)) {
            itemRecordTime.visibility = View.VISIBLE
            tvRecordTime.text = bean.yuyin_time
            itemRecordTime.setOnClickListener {
                Glide.with(this).asGif().load(R.mipmap.icon_yuyin_dong).into(ivYuyin)
                // The icon shows an animated gif while the remote voice file plays and switches
                // back to the still icon when playback completes.
                MediaPlayerManager.getInstance().play(bean.yuyin, object : MediaPlayerManager.OnPlayingCompeleteListener {
                    override fun playingCompelete() {
                        ivYuyin.setImageResource(R.mipmap.icon_yuyin)
                    }
                })
            }
        }
        tiwenId = bean.tiwen_id
        // This replaces any category that setBeansNum set up.
        certId = bean.category_id
        tvCert.text = bean.category_title
    }

    fun compeleteRecord(time: Int) {
        val recordUtil = AudioRecorder.getInstance()
        // Does nothing if recording never started; this guard only checks that the status is not
        // STATUS_NO_READY.
        if (recordUtil.status != AudioRecorder.Status.STATUS_NO_READY) {
            itemRecordTime.visibility = View.VISIBLE
            // Splits seconds into minutes and seconds, e.g. 75 gives "1′ 15″" and 42 gives "42″";
            // the %60 drops whole hours, so 3700 shows as 1′ 40″.
            val time1 = time / 60 % 60
            val time2 = time % 60
            if (time1 > 0) {
                tvRecordTime.text = time1.toString() + "′ " + time2 + "″"
            } else {
                tvRecordTime.text = time2.toString() + "″"
            }
            itemRecordTime.setOnClickListener {
                // Plays the last name in recordList at click time, so after closeRecord removes a
                // file this plays the previous recording.
                if (recordList.size > 0) {
                    Glide.with(this).asGif().load(R.mipmap.icon_yuyin_dong).into(ivYuyin)
                    MediaPlayerManager.getInstance().play(FileUtils.getWavFileAbsolutePath(recordList.get(recordList.size - 1)),
                            object : MediaPlayerManager.OnPlayingCompeleteListener {
                                override fun playingCompelete() {
                                    ivYuyin.setImageResource(R.mipmap.icon_yuyin)
                                }

                            })

                }
            }
            val audioRecord = AudioRecorder.getInstance()
            audioRecord.stopRecord()
            audioRecord.release()
            // Logs the path of the finished file.
            LgUtil.e(FileUtils.getWavFileAbsolutePath(fileName))
        }
    }

    fun startRecord() {
        val audioRecord = AudioRecorder.getInstance()
        // STATUS_NO_READY starts a new file named by the current time in milliseconds and adds it
        // to recordList; STATUS_PAUSE resumes without adding a new name; any other status shows a
        // toast instead.
        if (audioRecord.status == AudioRecorder.Status.STATUS_NO_READY) {
            fileName = System.currentTimeMillis().toString()
            audioRecord.createDefaultAudio(fileName)
            recordList.add(fileName)
            audioRecord.startRecord(null)
        } else if (audioRecord.status == AudioRecorder.Status.STATUS_PAUSE) {
            audioRecord.startRecord(null)
        } else {
            ToastUtil.showToast("正在录音中")
        }
    }

    fun closeRecord() {
        val audioRecord = AudioRecorder.getInstance()
        // Discards only the recording in progress: its name is removed from recordList, its wav
        // file is deleted, and the time row is hidden once no recordings are left.
        if (audioRecord.status != AudioRecorder.Status.STATUS_NO_READY) {
            audioRecord.stopRecord()
            audioRecord.release()
            recordList.remove(fileName)
            if (recordList.size == 0) {
                itemRecordTime.visibility = View.GONE
            }
            val path = FileUtils.getWavFileAbsolutePath(fileName)
            val file = File(path)
            LgUtil.e(file.delete().toString())
            fileName = ""
        }
    }

    private fun setAskState() {
        // A missing extra means normal mode; directed mode shows the teacher picker.
        isNormal = intent.getBooleanExtra("isNormal", true)
        if (!isNormal) {
            itemSelect.visibility = View.VISIBLE
            head.setTitle("定向提问")
            tvSelect.setOnClickListener {
                if (certId == 0) {
                    ToastUtil.showToast("请选择提问类型")
                    return@setOnClickListener
                }
                val bundle = Bundle()
                bundle.putInt("certId", certId)
                // Request code 100 is the one onActivityResult checks for.
                toActivityResult(IcodirectionalAskAty::class.java, 100, bundle)
            }
        } else {
            head.setTitle("普通提问")
        }
    }

    private fun setBeansNum() {
        // If the cached bean has a category list the user must pick one; otherwise its own single
        // category is applied right away.
        val cert = SPUtils.getBean(this, Constants.CERT) as CateListTiwenBean
        if (cert.cate_list != null && cert.cate_list.size > 0) {
            tvCert.text = "请选择提问类型"
            tvCert.setOnClickListener {
                val window = SelectAskCertWindow(this, cert.cate_list)
                window.setOnItemClickListener {
                    tvCert.text = it.category_title
                    certId = it.category_id
                    // Once a teacher price has come back, category picks leave the cost alone,
                    // although clearTearcherInfo below still zeroes it in directed mode.
                    if (price == 0) {
                        // An empty jindou or "0" shows the no-cost text; for example "5" shows
                        // "-5" and sets useBeans to 5.
                        tvUseBeans.text = if (TextUtils.isEmpty(it.jindou) || it.jindou == "0") "不消耗金豆" else "-" + it.jindou
                        useBeans = if (TextUtils.isEmpty(it.jindou)) 0 else it.jindou.toInt()
                    }
                    clearTearcherInfo()
                }.show()
            }
        } else {
            certId = cert.category_id
            tvCert.text = cert.category_title
            if (price == 0) {
                useBeans = if (TextUtils.isEmpty(cert.jindou)) 0 else cert.jindou.toInt()
                tvUseBeans.text = if (TextUtils.isEmpty(cert.jindou) || cert.jindou == "0") "不消耗金豆" else "-" + cert.jindou
            } else {
                tvUseBeans.text = "-" + price
                useBeans = price.toInt()
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the record window is showing, so the recording cannot be abandoned
        // that way.
        if (recordWindow != null) {
            if (recordWindow != null && recordWindow!!.isShowing) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * 图片选择
     */
    val maxImgNum = 9
    fun selectImg() {
        // maxSelectNum below limits the picker to the remaining slots, e.g. 6 images already added
        // allow at most 3 more.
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
                    override fun onResult(result: MutableList<LocalMedia>) {
                        for (localMedia in result) {
                            // The compressed path is preferred; otherwise API 29 and up use
                            // androidQToPath and older versions use the raw path.
                            if (localMedia.isCompressed) {
                                mImgList.add(localMedia.compressPath)
                            } else {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    mImgList.add(localMedia.androidQToPath)
                                } else {
                                    mImgList.add(localMedia.path)
                                }
                            }
                        }
                        imgList.adapter?.notifyDataSetChanged()
                        setImgNum()
                    }

                    override fun onCancel() {

                    }
                })
    }

    private fun setImgNum() {
        tvImgNum.text = "(" + mImgList.size + "/" + maxImgNum + ")"
    }

    var mImgList = arrayListOf<String>()
    var mNetImgList = arrayListOf<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // The teacher screen must return result code 100; its price then replaces the bean
            // cost, and 0 shows the no-cost text.
            if (resultCode == 100 && data != null) {
                price = data.getIntExtra("price", 0)
                tvUseBeans.text = if (price == 0) "不消耗金豆" else "-" + price
                useBeans = price
                LgUtil.e("price", price.toString())
                tearcherId = data.getIntExtra("tearcherId", 0)
                val tearcherName = data.getStringExtra("tearcherName") ?: ""
                tvSelect.text = tearcherName
            }
        }
    }

    /**
     * 清除老师选择信息
     */
    fun clearTearcherInfo() {
        // Only directed mode keeps teacher data, so changing the category there clears the
        // teacher, the cost and the teacher label.
        if (!isNormal) {
            useBeans = 0
            tvUseBeans.text = ""
            tearcherId = 0
            tvSelect.text = ""
        }
    }

    override fun onDestroy() {
        // Releases the shared recorder so it is not left running after this screen closes.
        AudioRecorder.getInstance().release()
        super.onDestroy()
    }

    fun toComment(is_pingjia: Int) {
        // The comment window opens only when is_pingjia is 1.
        if (is_pingjia == 1) {
            ToCommentWindow(this).show()
        }
    }
}
