/*
 * Binds each image URL string to a row of item_list_introduce. It logs the URL with LgUtil.e and
 * then loads it into R.id.img with Glide.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.LgUtil
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R

class IntroduceAdapter(context: Context, list: List<String>) :
    BaseRecyclerAdapter<String>(context, list, R.layout.item_list_introduce) {
    override fun convert(holder: RecyclerViewHolder, t: String) {
        // This view is required: the !! on the Glide call throws if the layout has no R.id.img.
        val imageView = holder.getView(R.id.img) as ImageView?
        LgUtil.e(t)
        Glide.with(mContext).load(t).into(imageView!!)
    }

}
