/*
 * Shows each string from the list as the title of one item_list_wrong row, with no click handling
 * or other binding.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R

class WrongTopicListAdapter : BaseRecyclerAdapter<String> {
    constructor( context: Context, list: List<String>):super(context,list,R.layout.item_list_wrong)

    override fun convert(holder: RecyclerViewHolder, t: String) {
        holder.setText(R.id.tvTitle,t)
    }
}
