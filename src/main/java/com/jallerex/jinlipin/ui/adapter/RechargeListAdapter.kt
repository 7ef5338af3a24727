/*
 * Shows recharge amounts, one string per row as "N元" (N yuan), with a parallel flag list that
 * marks the selected row. A tap moves the selection, reports the amount to the host callback and
 * redraws every row.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R

class RechargeListAdapter(context: Context, list: MutableList<String>): BaseRecyclerAdapter<String>(context,list,R.layout.item_list_recharge) {
  private var selectClick: ((String)-> Unit)? = null
    /**
     * Holds one flag per index and is filled only here, at construction. A 3-item list starts as
     * [true, false, false].
     */
    val selectList = arrayListOf<Boolean>()
    init {
        list.forEachIndexed { index, _ -> selectList.add(index, index == 0) }
    }
    override fun convert(holder: RecyclerViewHolder, t: String) {
        val position = holder.position
        // The item layout's root must be a TextView, since the row itself is the styled chip.
        val tvPrice = holder.convertView as TextView
        if (selectList[position]) {
            tvPrice.setTextColor(mContext.resources.getColor(R.color.appblue))
            tvPrice.setBackgroundResource(R.drawable.shap_rectangle_white_blue_5)
        } else {
            tvPrice.setTextColor(mContext.resources.getColor(R.color.gray333))
            tvPrice.setBackgroundResource(R.drawable.shap_rectangle_white_gray_5)
        }
        holder.setText(R.id.tvPrice, "${t}元")
        holder.convertView.setOnClickListener {
            // Tapping position 2 of 3 leaves the flags as [false, false, true].
            selectList.forEachIndexed{ index, _ ->
                selectList[index] = index == position
            }
            selectClick?.invoke(t)
            notifyDataSetChanged()
        }
    }
    fun setOnItemSelectListener(selectClick: (String) -> Unit){
        this.selectClick = selectClick
    }
}
