/*
 * A full-height popup that lists the strings it was given, one row each, in a vertical
 * RecyclerView, and closes when its root view is tapped.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

/**
 * The adapter receives list once, during init; reassigning list afterwards does not change the
 * adapter's reference.
 */
class QiandaoResultWindow(context: Activity,var list: List<String> ) : CustomPopupWindow(context) {

    init {
        setClippingEnabled(false)

        setPopLayoutId(R.layout.layout_pop_qiandao_result)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        // The layout manager is set before the adapter, so rows lay out vertically from the first
        // bind.
        contentView.findViewById<RecyclerView>(R.id.listResult).layoutManager = LinearLayoutManager(context)

        contentView.findViewById<RecyclerView>(R.id.listResult).adapter = ResultAdapter()

        contentView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }

    /**
     * An inner class, so it can pass the outer window's context and list to BaseRecyclerAdapter.
     * Each string is bound to the row's tvGet text; an empty list shows no rows.
     */
    inner class ResultAdapter : BaseRecyclerAdapter<String>(context, list, R.layout.item_list_qiandao_result) {
        override fun convert(holder: RecyclerViewHolder, t: String) {
            holder.setText(R.id.tvGet, t)
        }
    }
}
