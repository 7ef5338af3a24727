/*
 * A full-height popup offering two choices: cancel, which only closes it, or tvGet, which opens
 * TaskCenterActivity through the host activity and then closes. Nothing is reported back to the
 * code that created it.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.shop.TaskCenterActivity

class NoBeansWindow(context: Activity) : CustomPopupWindow(context) {

    init {
        setClippingEnabled(false)

        setPopLayoutId(R.layout.layout_pop_no_beans)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // The Activity given to the constructor must be a BaseActivity, because this cast throws
        // otherwise. toActivity is called with null as its second argument, and the window is
        // dismissed after navigation starts.
        contentView.findViewById<TextView>(R.id.tvGet).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                (context as BaseActivity<*, *>).toActivity(TaskCenterActivity::class.java,null)
                dismiss()
            }
        })

    }
}
