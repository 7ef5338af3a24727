/*
 * Renders a course directory as collapsible chapters, each holding a nested list built by
 * ErjiDirectoryAdapter. Expanded state lives in selectList, indexed by row position. convert reads
 * it to show or hide the nested list and to pick the title's arrow icon, and tapping a title flips
 * the entry and rebinds every row.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenDirectoryListBean

/**
 * 目录数据适配器
 */

class DirectoryAdapter(context: Context, list: List<KeChenDirectoryListBean.DataBean>, val
is_pay: Int, val is_benren: Int) : BaseRecyclerAdapter<KeChenDirectoryListBean.DataBean>
(context, list, R.layout.layout_item_list_directory) {
    /**
     * Holds one flag per item, filled once in init from the list size at construction so that only
     * the first chapter starts expanded; for example, 3 chapters give [true, false, false].
     */
    val selectList = ArrayList<Boolean>()

    init {
        val size = list.size
        for (i in 0 until size) {
            selectList.add(i, i == 0)
        }
    }

    override fun convert(holder: RecyclerViewHolder, data: KeChenDirectoryListBean.DataBean) {
        val rlErjiDirectory = holder.getView<RecyclerView>(R.id.rlErjiDirectory)
        rlErjiDirectory?.layoutManager = LinearLayoutManager(mContext)
        rlErjiDirectory?.isNestedScrollingEnabled = false
        // A fresh nested adapter is built on every bind, and is_pay and is_benren are passed
        // through unchanged.
        rlErjiDirectory?.adapter = ErjiDirectoryAdapter(mContext, data.kecheng_zhangjie_list, is_pay,
            is_benren)

        val iselct = selectList[holder.position]
        if (iselct) {
            rlErjiDirectory?.visibility = View.VISIBLE
        } else {
            rlErjiDirectory?.visibility = View.GONE
        }
        holder.setOnClickListener(R.id.tvTitle) {
            // Flips the flag for the position held when the tap happens, then rebinds all rows so
            // that visibility and icon follow.
            selectList[holder.position] = !selectList[holder.position]
            notifyDataSetChanged()
        }

        holder.setText(R.id.tvTitle, data.kecheng_mulu_title)
        setDirectoryState(selectList[holder.position], holder.getView<TextView>(R.id.tvTitle))

    }

    /**
     * Expanded titles get the icon_gray_xiala drawable on their right and collapsed ones get
     * icon_right_arrow.
     */
    private fun setDirectoryState(iselect: Boolean, view: TextView?) {
        if (iselect) {
            val drawableSouce = mContext.resources.getDrawable(R.mipmap.icon_gray_xiala)
            // setCompoundDrawables draws with the drawable's existing bounds, so the minimum size
            // has to be set first or the icon would be drawn with zero size.
            drawableSouce.setBounds(0, 0, drawableSouce.minimumWidth, drawableSouce.minimumHeight)
            view?.setCompoundDrawables(null, null, drawableSouce,
                null)
        } else {
            val drawableSouce = mContext.resources.getDrawable(R.mipmap.icon_right_arrow)
            drawableSouce.setBounds(0, 0, drawableSouce.minimumWidth, drawableSouce.minimumHeight)
            view?.setCompoundDrawables(null, null, drawableSouce,
                null)
        }
    }

}
