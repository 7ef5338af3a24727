/*
 * Shows one image per row from a list of image address strings, using the note image-list item
 * layout unless another layout is given.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.lecturer.R

class ImgAdapter(context: Context, list:List<String>,layoutId:Int=R.layout.item_lecturer_list_note_type_3_img_list):BaseRecyclerAdapter<String>(context,list,layoutId){
    override fun convert(holder: RecyclerViewHolder, t: String) {
        // A layout without ivCateImg makes this throw NullPointerException;
        // skipMemoryCacheOf(false) keeps Glide's memory cache in use.
        Glide.with(mContext).load(t).apply(RequestOptions.skipMemoryCacheOf(false)).into(holder.getView<ImageView>(R.id.ivCateImg)?:throw NullPointerException())
    }

}
