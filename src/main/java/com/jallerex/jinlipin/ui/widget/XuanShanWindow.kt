/*
 * A full-height bottom popup reads a number from an input field and passes it to a callback the
 * caller registers. The constructor configures and builds the window, then wires Cancel and
 * Commit. Commit with an empty field shows a toast and leaves the popup open; otherwise it parses
 * the text, calls the callback, and dismisses.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.talvetra.basemodel.apublic.controller.FirstNoZeroTextWatcherController
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class XuanShanWindow(context: Activity) : CustomPopupWindow(context) {

    /**
     * Null until assigned directly or through setOnCommitClickListener; Commit checks for null
     * before calling it.
     */
    var commitCick: ((num: Int) -> Unit)? = null;

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_xuanshan)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1.0f)
        create()
        initView()
    }

    private fun initView(){
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<EditText>(R.id.edNum).addTextChangedListener(FirstNoZeroTextWatcherController(contentView.findViewById(R.id.edNum)))
        contentView.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            val mNum = contentView.findViewById<EditText>(R.id.edNum).text.toString()
            if (TextUtils.isEmpty(mNum)){
                ToastUtil.showToast("请输入悬赏数量")
                return@setOnClickListener
            }
            // Typing "25" passes 25. The popup is dismissed even when no callback is registered.
            commitCick?.invoke(mNum.toInt())
            dismiss()
        }
    }
    fun setOnCommitClickListener(commitCick: (num: Int) -> Unit) {
        this.commitCick = commitCick
    }
}
