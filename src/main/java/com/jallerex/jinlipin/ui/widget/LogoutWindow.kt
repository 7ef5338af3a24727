/*
 * A full-height logout confirmation popup. Cancel only closes it; confirm first runs the callback
 * stored by setOnLogoutClickListener, if any, and then closes it.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class LogoutWindow(context: Activity) : CustomPopupWindow(context) {

    /**
     * Stays null until setOnLogoutClickListener is called; while null, confirm just closes the
     * window.
     */
    private var onLogoutClick : (() -> Unit)? = null

    init {
        setClippingEnabled(false)

        setPopLayoutId(R.layout.layout_pop_logout)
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

        contentView.findViewById<TextView>(R.id.tvCommit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onLogoutClick?.invoke()
                dismiss()
            }
        })
    }
    /**
     * The parameter is stored as onLogoutClick, and a later call replaces the earlier callback.
     */
    fun setOnLogoutClickListener( onDeleteClick: () -> Unit) {
        onLogoutClick = onDeleteClick
    }

}
