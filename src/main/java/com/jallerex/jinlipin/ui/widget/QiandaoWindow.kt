/*
 * Shows a full-height popup with the bottom slide animation to report a check-in reward. Callers
 * fill in the bean count and the streak length through the two setters, which write into text
 * views of the inflated layout.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

/**
 * 签到成功窗口
 */
class QiandaoWindow(context: Activity) : CustomPopupWindow(context) {
    init {
        setClippingEnabled(false)
        setPopLayoutId(R.layout.layout_pop_qiandao)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(WindowManager.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1.0f)
        create()

        initView()
    }

    /**
     * 获得黄金豆X个
     */
    fun setBeanNum(num: Int) {
        contentView.findViewById<TextView>(R.id.tvNum).text = "获得黄金豆" + num + "个"
    }

    /**
     * 您已连续累计签到X天
     */
    fun setDay(day: Int) {
        contentView.findViewById<TextView>(R.id.tvDay).text = "您已连续累计签到" + day + "天"
    }

    private fun initView() {
        contentView.findViewById<FrameLayout>(R.id.itemClose).setOnClickListener { dismiss() }
        // The whole content view dismisses on tap, so a tap outside the close item also closes the
        // popup.
        contentView.setOnClickListener { dismiss() }
    }
}
