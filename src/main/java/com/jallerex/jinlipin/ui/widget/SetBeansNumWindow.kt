/*
 * Shows a bottom popup offering four fixed bean amounts. Tapping an option reports its amount and
 * label text to listener, while the backdrop and Cancel only close the popup.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

/**
 * 设置金豆
 */
class SetBeansNumWindow(context: Activity) : CustomPopupWindow(context) {

    var listener: ((beans: Int, txt: String) -> Unit)? = null

    init {
        setPopLayoutId(R.layout.layout_pop_set_beans_num)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup and its backdrop fill the screen
        // height.
        setPopHeight(-1)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<FrameLayout>(R.id.popbg).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        // The amounts pair with item1 to item4 by position, so tapping item3 gives 15; both lists
        // must keep the same length and order.
        val beans = listOf<Int>(0, 5, 15, 30)
        val itemList = listOf(
            contentView.findViewById<TextView>(R.id.item1),
            contentView.findViewById<TextView>(R.id.item2),
            contentView.findViewById<TextView>(R.id.item3),
            contentView.findViewById<TextView>(R.id.item4)
        )
        itemList.forEach {
            // Tapping an option does not close the popup; the listener has to do that if it is
            // wanted.
            it.setOnClickListener { v ->
                listener?.invoke(beans[itemList.indexOf(v)], (v as TextView).text.toString())
            }
        }
    }

    fun setOnItemClickListener(listener: ((beans: Int, txt: String) -> Unit)) {
        this.listener = listener
    }
}
