/*
 * Shows a course's video player and its chapter list. initView embeds PolyvPlayerFragment in
 * framePlay with the intent's vid, and initData asks the presenter for the course data. The
 * presenter's callback getVideoPlayerList then fills the horizontal chapter list and wires the
 * collection, download, handout and share buttons. The position field ties these together: it
 * starts at the chapter whose vid matches the intent and changes when a chapter is tapped, and
 * every button handler reads the chapter at that index. Collection state is flipped locally when
 * the presenter reports success through collectionKeChenSuccess.
 */
package com.jallerex.jinlipin.ui.activity.course

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.util.DownloadUtil
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.PatternUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.easefun.polyvsdk.PolyvBitRate
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.VideoPlayerBean
import com.jallerex.jinlipin.dao.DownLoadFile
import com.jallerex.jinlipin.dao.FileController
import com.jallerex.jinlipin.polyv.PolyvPlayerFragment
import com.jallerex.jinlipin.polyv.download.DownLoadTaskManger
import com.jallerex.jinlipin.presenter.VideoPlayerPresenter
import com.jallerex.jinlipin.ui.activity.main.KeChenTikuActivity
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteActivity
import com.jallerex.jinlipin.ui.adapter.KechenVideoListTitleAdapter
import kotlinx.android.synthetic.main.activity_kechen_vedio_play.*

class KechenVideoPlayerAty : BaseActivity<KechenVideoPlayerAty, VideoPlayerPresenter>() {
    var kechenId = 0
    var isCollection = 0 //是否收藏
    var is_benren = 0 //是否本人
    // Index into mdatas of the chapter the buttons act on. It stays 0 if no chapter vid matches,
    // so download then targets the first chapter.
    var position = 0//当前播放的position
    val polyvPlayerFragment by lazy { PolyvPlayerFragment() }
    // 播放的vid
    var vid = ""
    // 课程章节列表
    val mdatas = ArrayList<VideoPlayerBean.DataBean.KechengZhangjieListBean>()

    override fun initPresenter(): VideoPlayerPresenter {
        return VideoPlayerPresenter()
    }

    override fun initView() {
        super.initView()
        // kechenId is the key for the collection request, the chapter list request and the exam
        // page's bundle.
        kechenId = intent.getIntExtra("kechenId", 0)
        setStatusColor(true)
        listKechen.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        tvNote.setOnClickListener {
            toActivity(ReleaseNoteActivity::class.java, null)
        }
        // addFragment stores vid in the field, which getVideoPlayerList later compares against
        // each chapter to find the one playing.
        addFragment()
        // 收藏课程
        tvCollection.setOnClickListener {
            mPresenter?.collectionKechen(kechenId)
        }
        mPresenter?.signVideo()
        tvExam.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("kechenId", kechenId)
            toActivity(KeChenTikuActivity::class.java, bundle)
        }
    }

    private fun addFragment() {
        vid = intent.getStringExtra("vid") ?: ""
        val bundle = Bundle()
        bundle.putString("vid", vid)
        polyvPlayerFragment.arguments = bundle
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(R.id.framePlay, polyvPlayerFragment)
        transaction.commit()
    }


    /**
     * 视频播放重写的方法
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The player fragment sees key events first; when it returns true the event is consumed
        // and the activity's default handling is skipped.
        if (polyvPlayerFragment.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        super.initData()
        is_benren = intent.getIntExtra("is_benren", 0)
        mPresenter?.getVideoPlayerList(kechenId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            itemBottom.visibility = View.GONE
            itemNote.visibility = View.GONE
            head.visibility = View.GONE
            // The cast requires framePlay's parent to be a LinearLayout; any other parent would
            // throw ClassCastException here.
            val layoutParams: LinearLayout.LayoutParams =
                framePlay.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            framePlay.layoutParams = layoutParams

        } else {
            // 竖屏
            itemBottom.visibility = View.VISIBLE
            itemNote.visibility = View.VISIBLE
            head.visibility = View.VISIBLE
            val layoutParams: LinearLayout.LayoutParams =
                framePlay.layoutParams as LinearLayout.LayoutParams
            // Portrait restores a fixed 200dp player height, converted to pixels for this display.
            layoutParams.height = DisplayUtil.dip2px(this, 200f)
            framePlay.layoutParams = layoutParams
            // The Handler is bound to the main thread's looper, so the reset runs on the UI thread
            // 500 ms later.
            Handler().apply {
                // 延迟重置状态栏颜色
                postDelayed({
                    setStatusColor(true)
                }, 500)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 获取播放信息
     */
    fun getVideoPlayerList(data: VideoPlayerBean.DataBean) {
        // addAll appends, so a second callback would list every chapter twice.
        mdatas.addAll(data.kecheng_zhangjie_list)
        var index = 0
        (0 until mdatas.size).forEach {
            if (mdatas[it].vid == vid) {
                // 置为正在播放
                mdatas[it].isPlay = true
                position = it
                index = it
            }
        }
        isCollection = data.is_collection
        tvCollection.text = if (isCollection == 1) "已收藏" else "收藏"
        setCollectionState()
        val adapter = KechenVideoListTitleAdapter(
            this,
            mdatas,
            data.is_pay,
            is_benren
        )
        listKechen.adapter = adapter
        // Tapping a chapter only updates position and plays that vid at the automatic bitrate; the
        // lambda's vid shadows the field, so the field keeps the original vid.
        adapter.setOnPlayClickListener { vid, position ->
            this.position = position
            polyvPlayerFragment.play(vid, PolyvBitRate.ziDong.num, true, false)
        }
        tvYouhui.visibility = if (data.is_youhui == 1) View.VISIBLE else View.GONE
        tvName.text = data.kecheng_title
        tvPinfen.text =
            data.pingjia_start + "分" + " · " + "共" + data.kecheng_zhangjie_num + "课时 "
        listKechen.scrollToPosition(index)
        tvDownLoad.setOnClickListener {
            // 课程已解锁
            if (mdatas[this.position].is_suo == 1) {
                downLoadVideo(
                    mdatas[this.position].vid,
                    mdatas[this.position].kecheng_mulu_zhangjie_title,
                    data.kecheng_img
                )
            } else {
                // 课程未解锁
                if (data.is_pay == 1 || is_benren == 1) {
                    downLoadVideo(
                        mdatas[this.position].vid,
                        mdatas[this.position].kecheng_mulu_zhangjie_title,
                        data.kecheng_img
                    )
                } else {
                    ToastUtil.showToast("此章节为付费内容")
                }
            }
        }
        tvDownLoadFile.setOnClickListener {
            // The handout is downloaded under the chapter title, with the file suffix parsed from
            // its URL.
            if (!TextUtils.isEmpty(mdatas[this.position].wenjian)) {
                DownloadUtil.downloadFile(
                    mdatas[this.position].wenjian,
                    mdatas[this.position].kecheng_mulu_zhangjie_title,
                    PatternUtil.parseSuffix(mdatas[this.position].wenjian)
                )
            } else {
                ToastUtil.showToast("课程暂无讲义")
            }
        }
        tvShare.setOnClickListener {
            UmengUtil.sharePlane(this, data.kecheng_title, data.kecheng_desc, data.url)
        }
    }

    /**
     * 下载视频
     */
    private fun downLoadVideo(vid: String, title: String, kechenImg: String) {
        LgUtil.e("下载课程：->$vid")
        DownLoadTaskManger.getInstance()
            .downLoad(vid, title, object : DownLoadTaskManger.AddDownloadSuccessListener {
                override fun assSuccess() {
                    // 添加下载成功,插入到数据库
                    val downLoadFile = DownLoadFile()
                    downLoadFile.vid = vid
                    downLoadFile.imgPath = kechenImg
                    downLoadFile.fileLength = 0
                    downLoadFile.downloadFileLength = 0
                    downLoadFile.fileUrl = ""
                    downLoadFile.localFilePath = ""
                    downLoadFile.localFilePath = ""
                    downLoadFile.downloadSize = 0
                    FileController.getInstance().insert(downLoadFile)
                }
            })

    }

    /**
     * 课程收藏成功
     */
    fun collectionKeChenSuccess() {
        // The same presenter call both adds and removes a collection, so the new state is derived
        // by inverting the local flag rather than read from the server.
        if (isCollection == 1) {
            isCollection = 0
            tvCollection.text = "收藏"
            ToastUtil.showToast("取消收藏")
        } else {
            isCollection = 1
            tvCollection.text = "已收藏"
            ToastUtil.showToast("收藏成功")
        }
        setCollectionState()
    }

    private fun setCollectionState() {
        // setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
        // dimensions and placed above the text.
        if (isCollection == 0) {
            val drawable = resources.getDrawable(R.mipmap.icon_video_collection)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvCollection.setCompoundDrawables(null, drawable, null, null)
        } else {
            val drawable = resources.getDrawable(R.mipmap.icon_video_collection_sc)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvCollection.setCompoundDrawables(null, drawable, null, null)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_kechen_vedio_play
    }
}
