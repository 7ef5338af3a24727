/*
 * Shows a new-version popup for a CheckVersionBean. initView fills in the title, log and size,
 * then wires the buttons: commit hands apk_file_url to DownloadUtil.showDownloadDialog and then
 * dismisses. When is_android_audit is the string "1", the cancel button is hidden, commit is
 * centred and the back key is consumed, so commit is the only visible action.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.util.DownloadUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CheckVersionBean

/**
 * 检测到新版本，是否下载更新
 */
class CheckNewVersionWindow(context: Activity, val data: CheckVersionBean) :
    CustomPopupWindow(context) {

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.pop_check_version)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopOutsideTouchable(false)
        setPopBackgroundAlpha(1f)
        create()
        isFocusable = false
        initView()
    }

    private fun initView() {

        contentView.findViewById<TextView>(R.id.tvtitle).text = "发现新版本" + data.ver
        contentView.findViewById<TextView>(R.id.tvLog).text = data.update_log.toString()
        contentView.findViewById<TextView>(R.id.tvSize).text = "文件大小:" + data.target_size

        // The value is compared as a string, so only exactly "1" takes this branch; any other
        // value, including null, keeps both buttons.
        if (data.is_android_audit == "1") {
            contentView.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            // The cast requires tvCommit's parent to be a FrameLayout. Gravity CENTER with zero
            // margins then centres the button in the space that cancel left.
            val params =
                contentView.findViewById<TextView>(R.id.tvCommit).layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            params.setMargins(0, 0, 0, 0)
            contentView.findViewById<TextView>(R.id.tvCommit).layoutParams = params
            // 拦截返回键
            contentView.setOnKeyListener { _, i, _ ->
                i == KeyEvent.KEYCODE_BACK
            }
        }

        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            DownloadUtil.showDownloadDialog(data.apk_file_url, context)
            dismiss()
        }
    }

}
