/*
 * Binds one gold-bean record per row: its title, its time and an amount coloured by whether it is
 * positive.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BeansDetailBean

class BeansDetailAdapter(context: Context, list: List<BeansDetailBean.DataBean>) :
        BaseRecyclerAdapter<BeansDetailBean.DataBean>(context, list, R.layout.item_list_beans_detail) {


    override fun convert(holder: RecyclerViewHolder, data: BeansDetailBean.DataBean) {
        holder.setText(R.id.tvBeanTitle, data.title)
        holder.setText(R.id.tvTime, data.log_time)
        // The nullable cast means a layout without tvMoney only skips the colouring.
        val tvMoney =holder.getView(R.id.tvMoney) as TextView?
        if (!TextUtils.isEmpty(data.jindou)) {
            holder.setText(R.id.tvMoney, data.jindou)
            if(data.jindou.toDouble()>0){
                tvMoney?.setTextColor(mContext.resources.getColor(R.color.red_color))
            }else{
                tvMoney?.setTextColor(mContext.resources.getColor(R.color.gray333))
            }
        } else {
            // An empty amount is shown as "0" in the neutral grey.
            holder.setText(R.id.tvMoney, "0")
            tvMoney?.setTextColor(mContext.resources.getColor(R.color.gray333))
        }
    }
}
