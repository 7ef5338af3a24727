/*
 * Bottom-animated delete confirmation popup: initView wires cancel to dismiss, and commit to run
 * onDeleteClick before dismissing.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class DeleteWindow(context: Activity) : CustomPopupWindow(context) {
    /**
     * Private and settable only through setOnDeleteClickListener, which returns Unit and so cannot
     * be chained.
     */
    private var onDeleteClick: (() -> Unit)? = null

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_delete)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // If no listener was set, commit just dismisses.
            onDeleteClick?.let { it() }
            dismiss()
        }
    }

    fun setOnDeleteClickListener(onDeleteClick: () -> Unit) {
        this.onDeleteClick = onDeleteClick
    }

}
