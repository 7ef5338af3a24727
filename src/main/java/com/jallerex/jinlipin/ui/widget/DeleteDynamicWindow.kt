/*
 * Bottom-animated confirmation popup whose delete button runs an optional callback and then
 * dismisses, while cancel only dismisses. The callback is set through the public lisenter field or
 * through setOnDeleteClickLisenter, which returns the window so calls can be chained.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class DeleteDynamicWindow(
    context: Activity
) : CustomPopupWindow(context) {

    var lisenter: (() -> Unit)? = null

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_delete_dynamic)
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
        contentView.findViewById<TextView>(R.id.tvDetele).setOnClickListener {
            // A null lisenter is skipped, so delete then behaves like cancel.
            lisenter?.invoke()
            dismiss()
        }
    }

    fun setOnDeleteClickLisenter(lisenter: () -> Unit): DeleteDynamicWindow {
        this.lisenter = lisenter
        return this
    }

}
