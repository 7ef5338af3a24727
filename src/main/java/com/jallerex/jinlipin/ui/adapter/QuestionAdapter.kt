/*
 * Binds question list rows: title, category tag, a good-or-ordinary label with its background,
 * time, content, asker nickname, view count and a circular avatar that Glide loads. The title and
 * category texts are written before TextUtl.calculateTag2 runs. That call then receives both views
 * and the title text.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.TextUtl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskListBean

class QuestionAdapter(context: Context, datas: MutableList<out AskListBean.DataBean>) : BaseRecyclerAdapter<AskListBean.DataBean>(context, datas, R.layout.item_list_queision) {
    override fun convert(holder: RecyclerViewHolder, data: AskListBean.DataBean) {
        (holder.getView(R.id.tvTitle) as TextView?)?.text = data.title
        val tvType = holder.getView(R.id.tvType) as TextView?
        tvType?.text = data.category_title
        // Both !! throw if the layout lacks tvType or tvTitle.
        TextUtl.calculateTag2(tvType!!,holder.getView(R.id.tvTitle)!! as TextView,
            (holder.getView(R.id.tvTitle) as TextView).text.toString())
        // Only is_haowenti equal to 1 marks a good question (好问题). 0 or any other value falls to
        // the ordinary label (普通问题).
        if (data.is_haowenti == 1) {
            holder.setText(R.id.tvIsHaoWenti, "好问题")
            holder.setBackgroundRes(R.id.tvIsHaoWenti, R.mipmap.icon_orange_question)
        } else {
            holder.setText(R.id.tvIsHaoWenti, "普通问题")
            holder.setBackgroundRes(R.id.tvIsHaoWenti, R.mipmap.icon_blue_questionbg)
        }
        holder.setText(R.id.tvTime, data.add_time)
        holder.setText(R.id.tvReason, data.content)
        holder.setText(R.id.tvNickName, data.user_nick_name)
        holder.setText(R.id.tvNum, "${data.tiwen_browse}人浏览") //浏览人数
        // circleCropTransform makes the avatar round. skipMemoryCache(false) leaves Glide's memory
        // cache in use.
        Glide.with(mContext).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(holder.getView(R.id.ivAvatar)!! as ImageView)
    }
}
