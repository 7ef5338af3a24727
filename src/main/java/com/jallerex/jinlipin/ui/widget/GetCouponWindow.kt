/*
 * A full-height confirmation popup that a tap on the bg background closes. Its tvGet button does
 * nothing until setOnGetClickLitener installs a handler.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class GetCouponWindow(context: Activity) : CustomPopupWindow(context) {

    init {
        setClippingEnabled(false)

        setPopLayoutId(R.layout.layout_pop_get_coupon)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<FrameLayout>(R.id.bg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Each call replaces the previous tvGet listener. The handler runs click first and then
     * dismisses the window, so click still runs while the popup is open.
     */
    fun setOnGetClickLitener(  click : () -> Unit) {
        contentView.findViewById<TextView>(R.id.tvGet).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                click()
                dismiss()
            }
        })
    }
}
