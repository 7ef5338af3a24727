/*
 * Lists bank cards from item_list_my_bankcard, showing the bank, the holder name, and the last
 * four digits with the card type. One showDelete flag shared by the adapter toggles the delete
 * icon on every row, and taps on that icon go to deleteClick with the row position.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BankCardBean

/**
 * 银行卡适配器
 *
 */
class MyBankCardAdapter(context: Context, list: List<BankCardBean.DataBean>) :
    BaseRecyclerAdapter<BankCardBean.DataBean>(context, list, R.layout.item_list_my_bankcard) {

    var deleteClick: ((Int) -> Unit)? = null
    var showDelete = false
    override fun convert(holder: RecyclerViewHolder, data: BankCardBean.DataBean) {
        holder.setText(R.id.tvBank, data.bank_name)
        holder.setText(R.id.tvName, data.name)
        // Only the last four characters are kept, so a bank_number of "6222020012345678" with type
        // "储蓄卡" shows "尾号5678储蓄卡".
        holder.setText(
            R.id.tvCard,
            "尾号" + data.bank_number.substring(
                data.bank_number.length - 4,
                data.bank_number.length
            ) + data.bank_card_type
        )
        holder.setVisibility2(R.id.ivDelete,showDelete)
        holder.setOnClickListener(R.id.ivDelete) {
            deleteClick?.invoke(holder.position)
        }
    }

    fun setOnShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        // Every row is re-bound so that each delete icon picks up the new flag, not just rows
        // bound later.
        notifyDataSetChanged()
    }

    fun setOnDeleteClickListener(deleteClick: (Int) -> Unit) {
        this.deleteClick = deleteClick
    }
}
