/*
 * Binds shop goods into list rows showing the product image, name and price in gold beans. The
 * price label has the suffix "金豆" (gold beans) appended.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ShopListBean

class ShopListAdapter(context: Context, list: List<ShopListBean.DataBean>) :
    BaseRecyclerAdapter<ShopListBean.DataBean>(context, list, R.layout.item_list_shop) {
    override fun convert(holder: RecyclerViewHolder, data: ShopListBean.DataBean) {
        Glide.with(mContext).load(data.original_img).into(holder.getView(R.id.imageView) as ImageView)
        holder.setText(R.id.tvName, data.goods_name)
        // A shop_jindou of 50 is displayed as "50金豆".
        holder.setText(R.id.tvJinDou, "${data.shop_jindou}金豆")
    }


}
