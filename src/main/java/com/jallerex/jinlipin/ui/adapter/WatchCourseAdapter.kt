/*
 * Lists watched courses with a cover image loaded by Glide, the title and a progress line. That
 * line shows a fixed not-watched label when paly_time is null or empty, and otherwise paly_time
 * followed by a percent sign.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyWatchBean

class WatchCourseAdapter : BaseRecyclerAdapter<MyWatchBean.DataBean>{
    constructor( context: Context, list:List<MyWatchBean.DataBean>): super(context,list,R.layout.layout_item_watch_course)

    override fun convert(
        holder: RecyclerViewHolder,
        data: MyWatchBean.DataBean
    ) {
        // The non-null assertion throws if the row layout has no imgIcon view.
        Glide.with(mContext).load(data.kecheng_img).into(holder.getView<ImageView>(R.id.imgIcon)!!)
        holder.setText(R.id.tvTitle,data.kecheng_title)
        holder.setText(R.id.tvPlayerTime,if (TextUtils.isEmpty(data.paly_time)) "未观看" else "观看至 "+data.paly_time+"%")
    }
}
