/*
 * Binds one second-level comment row: the author's portrait, cropped to a circle through Glide,
 * plus the nickname, comment time and comment text.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ErjiListBean

class ErjiCommentListAdapter(context: Context, list: List<ErjiListBean.DataBean>) : BaseRecyclerAdapter<ErjiListBean.DataBean>(context, list, R.layout.layout_item_erji_comment_list) {
    override fun convert(holder: RecyclerViewHolder, data: ErjiListBean.DataBean) {
        val ivImage =  holder.getView<ImageView>(R.id.ivHead)
        Glide.with(mContext).load(data.user_portrait)
                .apply(RequestOptions.circleCropTransform()).into(ivImage!!)

        holder.setText(R.id.tvTitle, data.user_nick_name)
        holder.setText(R.id.tvTimeStamp, data.comments_time)
        holder.setText(R.id.tvContent, data.comments_content)

    }
}
