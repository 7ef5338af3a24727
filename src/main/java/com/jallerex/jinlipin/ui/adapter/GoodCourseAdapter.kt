/*
 * Binds each KeChenListBean.DataBean to a layout_item_list_kechen row showing the cover, the
 * discount tag, the title, a struck-through original price, a star rating and a purchase label.
 * The rows are display only and handle no clicks. Every view is set again on each bind, so a
 * recycled row never keeps the previous item's state.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.widget.StarsView
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenListBean

class GoodCourseAdapter(context: Context, list: List<KeChenListBean.DataBean>) :
    BaseRecyclerAdapter<KeChenListBean.DataBean>(
        context,
        list,
        R.layout.layout_item_list_kechen
    ) {

    override fun convert(holder: RecyclerViewHolder, data: KeChenListBean.DataBean) {
        // The !! makes the bind throw if the layout has no imgIcon, instead of skipping the image.
        Glide.with(mContext).load(data.kecheng_img).into(holder.getView<ImageView>(R.id.imgIcon)!!)
        // The discount tag shows only when is_youhui is exactly 1.
        holder.setVisibility2(R.id.tvDiscount, data.is_youhui == 1)
        holder.setText(R.id.tvTitle, data.kecheng_title)
        holder.setText(R.id.tvPriceOld, "￥${data.kecheng_yuan_price}")
        // Strike-through is added to the paint's other flags, again on every bind.
        holder.getView<TextView>(R.id.tvPriceOld)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // Five stars, of which pingjia_start are lit.
        holder.getView<StarsView>(R.id.ratingBar)?.max = 5
        holder.getView<StarsView>(R.id.ratingBar)?.starLight = data.pingjia_start
        // A kecheng_type of 1 shows the free label and the next call hides the old price. Any
        // other type, for example 0, shows ￥ followed by kecheng_price and keeps the
        // struck-through original price visible.
        holder.setText(
            R.id.tvPurchase,
            if (data.kecheng_type != 1) "￥${data.kecheng_price}" else "免费"
        )
        holder.setVisibility(R.id.tvPriceOld, data.kecheng_type != 1)
    }
}
