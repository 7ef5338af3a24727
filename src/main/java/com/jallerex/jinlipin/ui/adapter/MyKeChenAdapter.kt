/*
 * Binds one course bean per row of the my-course list: the title, a lesson count shown as "共N课时"
 * (N lessons in total), and a cover image that Glide loads from kecheng_img.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyKeChenListBean

class MyKeChenAdapter(context: Context, list: MutableList<out MyKeChenListBean.DataBean>) :
    BaseRecyclerAdapter<MyKeChenListBean.DataBean>(context, list, R.layout.layout_item_my_kechen) {
    override fun convert(
        holder: RecyclerViewHolder,
        data: MyKeChenListBean.DataBean
    ) {
        // The title id comes from the polyv module's R class, not this app's R.
        holder.setText(com.jallerex.jinlipin.polyv.R.id.tvTitle, data.kecheng_title)
        holder.setText(R.id.tvClassTimeNum, "共${data.kecheng_num}课时")
        val builder = Glide.with(mContext).load(data.kecheng_img)
        // The layout must contain ivCover, because the !! throws if getView returns null.
        builder.into(holder.getView(R.id.ivCover)!! as ImageView)
    }
}
