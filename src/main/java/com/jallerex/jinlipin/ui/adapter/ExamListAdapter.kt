/*
 * Binds question-bank entries to rows showing the title, a struck-through original price and the
 * current price.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuListBean

class ExamListAdapter(
    context: Context,
    list: List<TikuListBean.DataBean>
) : BaseRecyclerAdapter<TikuListBean.DataBean>(context,list, R.layout.item_list_exam){
    override fun convert(holder: RecyclerViewHolder, data: TikuListBean.DataBean) {
        holder.setText(R.id.tvTitle,data.title)
        // getView may return null, so both the strike-through and the original-price text are
        // applied only when the view exists.
        var textView=holder.getView<TextView>(R.id.tvFalseMoney);
        if (textView != null) {
            // OR-ing keeps the paint's existing flags and only adds the strike-through bit.
            textView.paintFlags =textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //设置中划线
        }
        if (textView != null) {
            textView.text = "￥" + data.yuan_price
        }
        holder.setText(R.id.tvMoney,data.price)
    }
}
