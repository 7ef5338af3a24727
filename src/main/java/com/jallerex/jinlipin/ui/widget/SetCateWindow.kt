/*
 * Shows a full-height bottom popup listing the categories held in App.cateList, one row per entry
 * showing its title. Tapping a row hands that entry to onItemClick and closes the popup. The
 * backdrop and Cancel close it without a callback.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateBean

class SetCateWindow(context: Activity) : CustomPopupWindow(context) {

    var onItemClick: ((cateBean: CateBean.DataBean) -> Unit)? = null

    init {
        setPopLayoutId(R.layout.layout_pop_set_cate)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(-1)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<FrameLayout>(R.id.popbg).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }

        contentView.findViewById<RecyclerView>(R.id.listCate).layoutManager = LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.listCate).adapter = CateListAdapter()
    }

    /**
     * Returns the window itself, so the setter can be chained with other calls on the same window.
     */
    fun setOnItemClickListener(onItemClick: ((cateBean: CateBean.DataBean) -> Unit)): SetCateWindow {
        this.onItemClick = onItemClick
        return this
    }

    /**
     * This is an inner class so that row clicks can reach the window's onItemClick and dismiss().
     * The adapter is built from App.cateList during init.
     */
    inner class CateListAdapter : BaseRecyclerAdapter<CateBean.DataBean>(context, App.cateList, R.layout.item_cate_list) {
        override fun convert(holder: RecyclerViewHolder, t: CateBean.DataBean) {
            holder.setText(R.id.tvTitle, t.title)
            // Each bind sets a new click handler that captures this row's entry, so a recycled
            // view reports the entry it currently shows.
            holder.convertView.setOnClickListener {
                this@SetCateWindow.onItemClick?.invoke(t)
                dismiss()
            }
        }
    }
}
