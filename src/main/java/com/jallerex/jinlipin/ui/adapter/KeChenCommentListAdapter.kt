/*
 * Renders one course comment per row. Each row shows the commenter's portrait cropped to a circle,
 * the nickname, the time, the comment text and a StarsView rating from kecheng_star.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.widget.StarsView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenCommentListBean

class KeChenCommentListAdapter(context: Context, list: List<KeChenCommentListBean.CommentListBean>) : BaseRecyclerAdapter<KeChenCommentListBean.CommentListBean>(context, list, R.layout.layout_item_list_kechen_comment) {
    override fun convert(holder: RecyclerViewHolder, data: KeChenCommentListBean.CommentListBean) {
        // The ImageView is unwrapped with !!, so the layout must contain R.id.ivHead or the bind
        // throws. Memory caching stays enabled for portraits.
        Glide.with(mContext).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into((holder.getView(R.id.ivHead) as ImageView?)!!)
        holder.setText(R.id.tvName, data.user_nick_name)
        holder.setText(R.id.tvTime, data.add_time)
        // After this, the star rating is set only if R.id.rbRb exists, through the safe call on
        // the next line.
        holder.setText(R.id.tvDesc, data.content)
        (holder.getView(R.id.rbRb) as StarsView?)?.setStarLight(data.kecheng_star)
    }

}
