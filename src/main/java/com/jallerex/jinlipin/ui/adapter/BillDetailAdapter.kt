/*
 * Binds one bill record per row: a type title, a pay time, a status label and a signed amount
 * whose colour follows money_type.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BillDetailBean

class BillDetailAdapter : BaseRecyclerAdapter<BillDetailBean.DataBean> {
    constructor(context: Context, list: List<BillDetailBean.DataBean>) : super(context, list, R.layout.item_list_bill_detail)

    override fun convert(holder: RecyclerViewHolder, data: BillDetailBean.DataBean) {
        holder.setText(R.id.tvType, data.title)
        holder.setText(R.id.tvTime, data.pay_time)
        // Type 4 rows are withdrawals. is_status "1" or "2" picks the first two labels, and any
        // other value, null included, picks the third. Every other type repeats the title as its
        // status.
        if (data.type == 4) {
            holder.setText(R.id.tvStatus, if(data.is_status=="1") "提现中" else if(data.is_status=="2") "提现失败" else "提现成功")
        } else {
            holder.setText(R.id.tvStatus, data.title)

        }
        val tvMonery = holder.getView(R.id.tvMonery) as TextView?
        if(data.money_type==1){
            tvMonery?.setTextColor(mContext.resources.getColor(R.color.red_color))
            tvMonery?.text = "+"+data.money
        }else{
            tvMonery?.setTextColor(mContext.resources.getColor(R.color.gray333))
            tvMonery?.text = "-"+data.money
        }
    }
}
