/*
 * Shows saved search terms as a list, writing each string into the row's name view; the caller
 * supplies the row layout id.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R

class SearchHistroyAdapter(context: Context, list: MutableList<String>, id: Int) :
    BaseRecyclerAdapter<String>(context, list, id) {
    override fun convert(holder: RecyclerViewHolder, t: String) {
        holder.setText(R.id.tvName,t)
    }
}
