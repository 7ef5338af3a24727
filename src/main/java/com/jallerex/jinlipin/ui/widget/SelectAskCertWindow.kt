/*
 * Presents a bottom-animated popup that lists the entries of erji_cate_list in a vertical
 * RecyclerView, each row showing its category_title. Tapping a row hands that entry to onItemClick
 * and dismisses. Tapping the background frame or the cancel text only dismisses. When there are
 * more than five entries, the list height is capped at five rows.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean

class SelectAskCertWindow(context: Activity, val erji_cate_list: MutableList<CateListTiwenBean.CateListBean>) : CustomPopupWindow(context) {

    /**
     * Set through setOnItemClickListener. While it is null, tapping a row only dismisses the
     * popup.
     */
    var onItemClick: ((CateListTiwenBean.CateListBean) -> Unit)? = null

    init {
        setClippingEnabled(false)
        setPopLayoutId(R.layout.layout_pop_select_ask_cert)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(WindowManager.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1.0f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<FrameLayout>(R.id.popbg).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        contentView.findViewById<RecyclerView>(R.id.listCert).apply {
            // The qualifier is needed because, inside apply, a bare context would resolve to the
            // RecyclerView's own context.
            layoutManager = LinearLayoutManager(this@SelectAskCertWindow.context)
            adapter = CateListAdapter()
        }
        // unit is what DisplayUtil.dip2px returns for 51 and serves as one row's height. With six
        // or more entries the list is fixed at five times that and the rest scroll.
        val unit = DisplayUtil.dip2px(context, 51f)
        // 超过5项时限制列表高度
        if (erji_cate_list.size > 5)
            // With five or fewer entries the list keeps the height declared in the layout.
            contentView.findViewById<RecyclerView>(R.id.listCert).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 5)
    }


    fun setOnItemClickListener(onItemClick: (CateListTiwenBean.CateListBean) -> Unit): SelectAskCertWindow {
        this.onItemClick = onItemClick
        return this
    }

    inner class CateListAdapter : BaseRecyclerAdapter<CateListTiwenBean.CateListBean>(
        context,
        erji_cate_list,
        R.layout.item_cate_list
    ) {
        override fun convert(holder: RecyclerViewHolder, t: CateListTiwenBean.CateListBean) {
            holder.setText(R.id.textView, t.category_title)
            // The listener is set again on every bind and captures the current t, so a recycled
            // row always reports the entry it now shows.
            holder.convertView.setOnClickListener {
                this@SelectAskCertWindow.onItemClick?.invoke(t)
                dismiss()
            }
        }
    }
}
