/*
 * Binds each of a teacher's courses to item_list_kechen. A row shows the cover image, title, star
 * widget, score text, price label and learner count.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.widget.StarsView
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TeacherKeChenListBean

class KeChenListAdapter(context: Context, list: List<TeacherKeChenListBean.DataBean>) :
    BaseRecyclerAdapter<TeacherKeChenListBean.DataBean>(context, list, R.layout.item_list_kechen) {
    override fun convert(holder: RecyclerViewHolder, data: TeacherKeChenListBean.DataBean) {
        val imageView = holder.getView(R.id.img) as ImageView?
        Glide.with(mContext)
            .load(data.kecheng_img)
            .into(imageView!!)
        holder.setText(R.id.tvTitle, data.kecheng_title)
        // Both the lit count and the maximum of the StarsView come from pingjia_start.
        holder.getView(R.id.rbRb)?.let { (it as StarsView).setStarLight(data.pingjia_start) }
        holder.getView(R.id.rbRb)?.let { (it as StarsView).setMax(data.pingjia_start) }
        // Visibility of the rating widget depends on whether pingjia_start is above zero. The
        // score text below is set either way, so a score of 0 still shows "0分".
        holder.setVisibility2(R.id.rbRb, data.pingjia_start > 0)
        holder.setText(R.id.tvPingFen, "${data.pingjia_start}分")
        // kecheng_type 1 shows the fixed free label. Any other type shows kecheng_price through
        // toString(), with no currency sign added.
        holder.setText(R.id.tvPrice, if (data.kecheng_type == 1) "免费" else data.kecheng_price.toString())
        holder.setText(R.id.tvStuNum, "${data.sales_num} 人学过")
    }
}
