/*
 * Binds each TikuListBean.DataBean to one row of layout_item_histroy_topic and shows only its
 * title in R.id.tvTitle. BaseRecyclerAdapter holds the list and reuses the row holders.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuListBean

class HistroyTopicAdapter(context: Context, list: List<TikuListBean.DataBean>) :
    BaseRecyclerAdapter<TikuListBean.DataBean>(context, list, R.layout.layout_item_histroy_topic) {
    override fun convert(holder: RecyclerViewHolder, data: TikuListBean.DataBean) {
        holder.setText(R.id.tvTitle, data.title)
    }
}
