/*
 * Binds question-bank rows with a title and a question count, for example ti_num 50 showing
 * "总共50道题". When type is 1, the order time and price are shown too; for any other type, both are
 * hidden.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyTikuListBean

/**
 * 题库适配器
 *
 */
class MyExamQuestionAdapter(context: Context, list: List<MyTikuListBean.DataBean>,val type:Int) :
    BaseRecyclerAdapter<MyTikuListBean.DataBean>(context, list, R.layout.item_list_my_exam_question) {

    override fun convert(holder: RecyclerViewHolder, data: MyTikuListBean.DataBean) {
        holder.setText(R.id.tvOrderTime,"订单时间："+data.pay_time)
        holder.setText(R.id.tvPrice,"￥"+data.total_amount)
        holder.setText(R.id.tvTitle,data.title)
        holder.setText(R.id.tvContent,"总共"+data.ti_num+"道题")
        // type is fixed at construction, so every row in one adapter shows or hides these two
        // views alike.
        holder.setVisibility2(R.id.tvOrderTime,type==1)
        holder.setVisibility2(R.id.tvPrice,type==1)
    }
}
