/*
 * Binds recommended courses: a cover image that Glide loads, the title, a "N 人学过" learner count (N
 * people have studied it) and a price label that depends on the course type.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.RecommendKechenBean

class RecommendKechenListAdapter(context: Context, list: MutableList<out RecommendKechenBean.TuijianKechengListBean>) : BaseRecyclerAdapter<RecommendKechenBean.TuijianKechengListBean>(context, list,
    R.layout.layout_item_recommend_kechen_list) {
    override fun convert(holder: RecyclerViewHolder, data: RecommendKechenBean.TuijianKechengListBean) {
        val builder = Glide.with(mContext).load(data.kecheng_img)
        builder.into(holder.getView(R.id.ivCover)!! as ImageView)
        // The title id comes from the polyv module's R class.
        holder.setText(com.jallerex.jinlipin.polyv.R.id.tvTitle, data.kecheng_title)
        holder.setText(R.id.tvNumber, "${data.sales_num} 人学过")

        // Type 1 shows as free (免费). Any other type shows the price after ￥, so 99 gives "￥99".
        if (data.kecheng_type == 1) {
            holder.setText(R.id.tvPrice, "免费")
        } else {
            holder.setText(R.id.tvPrice, "￥" + data.kecheng_price)
        }

    }
}
