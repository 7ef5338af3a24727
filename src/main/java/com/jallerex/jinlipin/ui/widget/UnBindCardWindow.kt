/*
 * Shows a confirmation popup for unbinding a card, with the given card tail number. Cancel closes
 * the popup, and Confirm has no action until onDeleteClickListener supplies one.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.widget.TextView

import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class UnBindCardWindow(context: Activity, val cardnum: String) : CustomPopupWindow(context) {

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_unbind_card)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(-1)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }

        // cardnum is shown exactly as passed, so "1234" displays as "尾号 1234".
        contentView.findViewById<TextView>(R.id.tvNum).text = "尾号 $cardnum"
    }

    /**
     * Each call replaces the Confirm handler, which runs the callback and then closes the popup.
     */
    fun onDeleteClickListener(listener: (() -> Unit)) {
        contentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener()
            dismiss()
        }
    }
}
