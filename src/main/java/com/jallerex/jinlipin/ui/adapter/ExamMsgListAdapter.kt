/*
 * Binds exam notices to rows with a Glide-loaded image, the title and a publish-time line.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ExamNotifaBean

/**
 *@功能描述  消息 考试
 */
class ExamMsgListAdapter(
    context: Context,
    list: List<ExamNotifaBean.DataBean>
) : BaseRecyclerAdapter<ExamNotifaBean.DataBean>(context, list, R.layout.layout_item_list_exam_msg) {
    override fun convert(holder: RecyclerViewHolder, data: ExamNotifaBean.DataBean) {
        var imgView=holder.getView<ImageView>(R.id.ivNewsImg);
        // The image load is skipped when the row has no ivNewsImg view, and the text fields are
        // still bound.
        if (imgView != null) {
            Glide.with(mContext).load(data.news_img).into(imgView)
        }
        holder.setText(R.id.tvTitle,data.title)
        holder.setText(R.id.tvTitle,data.title)
        // fabu_time is appended to the label exactly as received, with no formatting.
        holder.setText(R.id.tvTime,"发布时间："+data.fabu_time)

    }
}
