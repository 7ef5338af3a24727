/*
 * Binds a question row: title, category label, reward or ordinary tag, directed marker, time,
 * content, asker nickname, view count and a circle-cropped avatar. Every value comes straight from
 * the bean. The last step passes the category and title views to TextUtl.calculateTag2, after the
 * title text has already been set.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.util.TextUtl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean

class QuestionAdapter(context: Context, datas: List<QuestionListBean.DataBean>) : BaseRecyclerAdapter<QuestionListBean.DataBean>(context,
    datas, R.layout.lecturer_item_list_queision){
    override fun convert(holder: RecyclerViewHolder, data: QuestionListBean.DataBean) {
        val tvQuesitionTitle=holder.getView<TextView>(R.id.tvQuesitionTitle)    //名称
        val tvLeft=holder.getView<TextView>(R.id.tvLeft)                        //左侧分类名称
        val pos=holder.position
        tvQuesitionTitle?.run { text=data?.title }
        // Full-width parentheses are swapped for ASCII ones, with a space added before the opening
        // one; "管理（初级）" becomes "管理 (初级)".
        tvLeft?.run { text= data.category_title.replace("（"," (").replace("）",")") }
        // The tag text depends on is_xuanshang == 1, which also controls the tag's visibility;
        // type == 2 controls the dingxiang marker.
        holder.setText(R.id.tvQuesition,if (data.is_xuanshang==1) "悬赏" else "普通")
        holder.setVisibility2(R.id.tvQuesition,data.is_xuanshang==1)
        holder.setVisibility2(R.id.dingxiang,data.type==2)
        holder.setText(R.id.tvTime,data.add_time)
        holder.setText(R.id.tvContent,data.content)
        holder.setText(R.id.tvName,data.user_nick_name)
        // The count gets a fixed suffix, so 12 becomes "12人浏览".
        holder.setText(R.id.tvBrowse, data.tiwen_browse.toString()+"人浏览")
        val ivIcon=holder.getView<ImageView>(R.id.ivIcon)
        val  tv=holder.getView<TextView>(R.id.tvQuesition)
        // Both branches set the background and the padding so a recycled holder does not keep the
        // other style. Only the non-reward tag gets 3dp of bottom padding, converted to pixels.
        if (data.is_xuanshang==1) {
            tv?.setBackgroundResource(R.mipmap.icon_orange_question)
            tv?.setPadding(0,0,0,0)
        }
        else {
            tv?.setBackgroundResource(R.mipmap.icon_blue_questionbg)
            tv?.setPadding(0,0,0, DisplayUtil.dip2px(mContext,3f))
        }
        // Throws if the layout has no ivIcon.
        Glide.with(mContext).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(ivIcon!!)
        // Runs last because it reads the title text that was set above.
        TextUtl.calculateTag2(tvLeft!!,tvQuesitionTitle!!,tvQuesitionTitle.text.toString())
    }


}
