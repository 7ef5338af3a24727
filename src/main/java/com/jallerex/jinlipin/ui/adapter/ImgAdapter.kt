/*
 * Shows each image URL in the list in the R.id.ivCateImg view of the row layout passed as id.
 * Glide loads the image and keeps memory caching on.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R

class ImgAdapter(context: Context, list: List<String>, id: Int) :
    BaseRecyclerAdapter<String>(context, list, id) {
    override fun convert(holder: RecyclerViewHolder, t: String) {
        // The !! below means a layout without R.id.ivCateImg fails with NullPointerException at
        // bind time.
        val imageView = holder.getView(R.id.ivCateImg) as ImageView?
        Glide.with(mContext).load(t).apply(RequestOptions.skipMemoryCacheOf(false))
            .into(imageView!!)
    }
}
