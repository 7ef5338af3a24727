/*
 * Shows a full-height recording popup with start, pause, confirm and close buttons and a running
 * hh:mm:ss timer. Start notifies lisenternRecord, shows a GIF and posts TimeTask on mHandler.
 * TimeTask adds one to time each second and reposts itself until isPause is set. Confirm hands the
 * elapsed seconds to lisenter. Confirm and close both clear the handler's queue before dismissing.
 * The three setters return the window so calls can be chained.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.os.Handler
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.talvetra.basemodel.apublic.record.AudioRecorder
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R

/**
 * 记录界面
 */
class RecordWindow(context: Activity) : CustomPopupWindow(context) {

    /**
     * Receives the elapsed seconds held in time when the confirm button is tapped.
     */
    var lisenter: ((Int) -> Unit)? = null
    var lisenternRecord: (() -> Unit)? = null
    var closeRecordLisenter: (() -> Unit)? = null

    //音频时间
    var time = 0

    //是否处于暂停状态
    var isPause = false
    var mHandler: Handler
    var timeTask: TimeTask? = null

    init {
        setClippingEnabled(false)
        setPopLayoutId(R.layout.layout_pop_record)
        setPopHeight(WindowManager.LayoutParams.MATCH_PARENT)
        //窗口外部点击事件是否消费(如果限制的话，在点击窗口外部时不能自动消失)
        setPopOutsideTouchable(false)
        setPopBackgroundAlpha(1.0f)
        create()
        setFocusable(false)

        initView()
        // mHandler is assigned after initView. This works because the listeners read it only when
        // tapped, never during setup.
        mHandler = Handler()

    }

    private fun initView() {
        contentView.findViewById<ImageView>(R.id.ivRecord).setOnClickListener {
            //开始录音
            lisenternRecord?.invoke()
            contentView.findViewById<TextView>(R.id.tvState).text = "正在录音..."
            val requestBuilder = Glide.with(App.context!!).asGif().load(R.drawable.record)
            requestBuilder.into(contentView.findViewById<ImageView>(R.id.ivRecordLoading))
            // Clearing queued callbacks first means repeated taps on start never leave two
            // TimeTask chains running, which would advance time twice per second.
            mHandler.removeCallbacksAndMessages(null)
            // A single TimeTask is reused and time is never reset, so starting again after a pause
            // continues from the previous total.
            if (timeTask == null)
                timeTask = TimeTask()
            isPause = false
            // post runs the task at once, so the first second is counted right at the tap.
            mHandler.post(timeTask!!)
        }

        contentView.findViewById<ImageView>(R.id.ivConfrim).setOnClickListener {

            lisenter?.invoke(time)
            // Stopping the timer here keeps TimeTask from updating views after the window is gone.
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            closeRecordLisenter?.invoke()
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivPause).setOnClickListener {
            // Pausing happens only while the recorder reports STATUS_START. In any other state the
            // user just gets a toast.
            if (AudioRecorder.getInstance().status == AudioRecorder.Status.STATUS_START) {
                contentView.findViewById<TextView>(R.id.tvState).text = "暂停录音..."
                // Setting the drawable directly replaces the animated GIF that Glide loaded into
                // this view.
                contentView.findViewById<ImageView>(R.id.ivRecordLoading).setImageResource(R.drawable.record)
                // With isPause true, the next TimeTask run neither counts nor reposts, which ends
                // the chain.
                isPause = true
                AudioRecorder.getInstance().pauseRecord()
            } else {
                ToastUtil.showToast("请开始录音")
            }
        }

        // 拦截返回键
        contentView.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * 点击确定按钮事件
     */
    fun setOnConfrimClickLisenter(lisenter: (Int) -> Unit): RecordWindow {
        this.lisenter = lisenter
        return this
    }

    /**
     *
     * 点击开始录制按钮事件
     */
    fun setOnRecordClickLisenter(lisenternRecord: () -> Unit): RecordWindow {
        this.lisenternRecord = lisenternRecord
        return this
    }

    /**
     *
     * 点击关闭录制按钮事件
     */
    fun setOnCloseRecordClickLisenter(closeRecordLisenter: () -> Unit): RecordWindow {
        this.closeRecordLisenter = closeRecordLisenter
        return this
    }

    inner class TimeTask : Runnable {
        override fun run() {
            if (!isPause) {
                time++
                val second = time % 60
                // Example: time 3725 gives second 5, minute 62 % 60 = 2 and hour 1, so the display
                // shows 01:02:05. Hours are not wrapped.
                val minute = time / 60 % 60
                val hour = time / 3600
                var hourStr = hour.toString()
                var minuteStr = minute.toString()
                var secondStr = second.toString()
                if (hour < 10)
                    hourStr = "0$hour"
                if (minute < 10)
                    minuteStr = "0$minute"
                if (second < 10)
                    secondStr = "0$second"
                contentView.findViewById<TextView>(R.id.tvTime).text = "$hourStr:$minuteStr:$secondStr"
                // The task reposts only inside the not-paused branch, so one paused run stops the
                // loop.
                mHandler.postDelayed(this, 1000)
            }
        }
    }
}
