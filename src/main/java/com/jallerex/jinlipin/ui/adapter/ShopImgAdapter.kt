/*
 * Shows a list of image URLs, one per row. The row layout's root view is itself the ImageView,
 * which Glide fills.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R

class ShopImgAdapter(context: Context, list: List<String>) :
    BaseRecyclerAdapter<String>(context, list, R.layout.item_list_shop_img) {
    override fun convert(holder: RecyclerViewHolder, t: String) {
        // The cast requires item_list_shop_img to have an ImageView as its root element.
        val img_goods =holder.getConvertView() as ImageView
        Glide.with(mContext).load(t).into(img_goods)
    }


}
