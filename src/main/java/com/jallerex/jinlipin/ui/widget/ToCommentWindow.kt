/*
 * Shows a popup with a button that opens MyAskActivity and a close icon. It takes a BaseActivity
 * rather than a plain Activity because the button navigates through that class's toActivity, and
 * the same object is cast to Activity for the base popup.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.study.MyAskActivity

class ToCommentWindow(context: BaseActivity<*, *>) : CustomPopupWindow(context as Activity) {

    val activity = context

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_to_comment)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(-1)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<Button>(R.id.btnComment).setOnClickListener {
            // The bundle carries "index" = 2 into MyAskActivity, and the popup closes once the
            // navigation call returns.
            val bundle = Bundle()
            bundle.putInt("index", 2)
            activity.toActivity(MyAskActivity::class.java, bundle)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }
}
