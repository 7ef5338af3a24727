/*
 * Binds fan rows with a nickname, a fan count and a circle-cropped avatar. The follow button is
 * labelled by the list type fixed at construction: type 1 always shows "取消关注", while other types
 * choose the label from is_guanzhu. Taps pass the row position to listener; the adapter changes no
 * follow state itself.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FansBean

/**
 * 粉丝适配器
 *
 */
class MyFansAdapter(context: Context, list: List<FansBean.DataBean>,val type:Int) :
    BaseRecyclerAdapter<FansBean.DataBean>(context, list, R.layout.item_list_my_fans) {

    var listener: ((Int) -> Unit)? = null
    override fun convert(holder: RecyclerViewHolder, data: FansBean.DataBean) {
        holder.setText(R.id.tvName, data.user_nick_name)
        holder.setText(R.id.tvContent, "粉丝：" + data.fensi_num)
        val ivHead: ImageView? = holder.getView(R.id.ivHead) as ImageView?
        Glide.with(mContext).load(data.user_portrait).apply(RequestOptions.circleCropTransform())
            .skipMemoryCache(false).into(ivHead!!)
        if (type==1){
            holder.setText(R.id.tvFoucs,"取消关注")
        }else{
            // is_guanzhu 0 gives "+ 关注", and any other value, not just 1, gives "取消关注".
            holder.setText(R.id.tvFoucs,if (data.is_guanzhu==0)"+ 关注" else  "取消关注")
        }

        holder.setOnClickListener(R.id.tvFoucs) {
            // listener is read at tap time, so setting it through setOnFoucsClickListener after
            // binding still takes effect.
            listener?.invoke(holder.position)
        }
    }

    fun setOnFoucsClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
