/*
 * Binds the courses of a my-study entry. Each row shows only the course title and a cover image
 * that Glide loads from kecheng_img.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyStudyBean

class MyStudyKechenAdapter(
    context: Context,
    list: MutableList<out MyStudyBean.DataBean.KechengListBean>
) :
    BaseRecyclerAdapter<MyStudyBean.DataBean.KechengListBean>(
        context,
        list,
        R.layout.layout_item_my_study_kechen
    ) {
    override fun convert(
        holder: RecyclerViewHolder,
        data: MyStudyBean.DataBean.KechengListBean
    ) {
        Glide.with(mContext).load(data.kecheng_img).let {
            // The layout must contain ivCover as an ImageView, because the !! throws if getView
            // returns null and the cast needs that type.
            it.into(holder.getView(R.id.ivCover)!! as ImageView)
        }
        holder.setText(R.id.tvTitle, data.kecheng_title)
    }
}
