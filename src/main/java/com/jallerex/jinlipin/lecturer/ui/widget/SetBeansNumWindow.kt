/*
 * Shows a full-screen popup that slides in from the bottom and offers four fixed bean amounts.
 * Tapping an item calls the listener with that item's amount and its displayed text, and the popup
 * stays open. Tapping the background area or cancel dismisses it. The listener can be assigned
 * directly or through setOnItemClickListener.
 */
package com.jallerex.jinlipin.lecturer.ui.widget

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.lecturer.R

class SetBeansNumWindow (context: Activity) : CustomPopupWindow(context) {
    /**
     * This is a public var, so it can be assigned directly as well as through
     * setOnItemClickListener.
     */
    var listener:((Int,String)->Unit)?=null


    init {
        setClippingEnabled(false)
        setPopLayoutId(R.layout.layout_pop_lecturer_set_beans_num)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(FrameLayout.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }
    private fun initView() {
        // The background frame covers the whole popup, so a tap outside the content dismisses it.
        contentView.findViewById<FrameLayout>(R.id.popbg).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Bean amounts for item1..item4, in the same order as itemList
        val beans= listOf(0,5,15,30)
        val itemList= listOf(
            contentView.findViewById<TextView>(R.id.item1),
            contentView.findViewById<TextView>(R.id.item2),
            contentView.findViewById<TextView>(R.id.item3),
            contentView.findViewById<TextView>(R.id.item4)
        )
        for ( item in itemList){
            item.setOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The clicked view's index in itemList selects the amount. For example,
                    // tapping item3 gives index 2 and the amount 15, together with item3's text.
                    // The popup is not dismissed here.
                    listener?.let { it1 ->
                        it1(beans[itemList.indexOf(v)],(v as TextView).text.toString()) }
                }
            })
        }
    }

    /**
     * Each call replaces the listener that was set before.
     */
    fun setOnItemClickListener(listener: (Int,String) -> Unit){
        this.listener=listener
    }

}
