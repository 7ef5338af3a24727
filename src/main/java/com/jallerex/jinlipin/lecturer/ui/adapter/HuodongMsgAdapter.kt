/*
 * Binds activity message rows with time, title, description and an image. The detail link opens
 * the message url through the "app/webview" route and passes the message title as the page title.
 * The caller chooses the row layout.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.route.RouteManager
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean

class HuodongMsgAdapter(context: Context,list:List<MsgBean.DataBean>,layoutId:Int):BaseRecyclerAdapter<MsgBean.DataBean>(context,list,layoutId){
    override fun convert(holder: RecyclerViewHolder, data: MsgBean.DataBean) {
        holder.setText(R.id.tvTime,data?.message_time)
        holder.setText(R.id.tvTitle,data?.message_title)
        holder.setText(R.id.tvContent,data?.message_desc)
        val iv=holder.getView<ImageView>(R.id.ivImg)
        iv?.run {
            // Glide loads the image asynchronously into the recycled view; the load is skipped
            // when the layout has no ivImg.
            Glide.with(mContext).load(data?.message_img).into(this)
        }
        holder.setOnClickListener(R.id.tvDetail){
            // The "url" and "title" keys are what the webview route receives in its bundle.
            val bundle=Bundle()
            bundle.putString("url",data?.url)
            bundle.putString("title",data?.message_title)
            RouteManager.getInstance().builder().setParms(bundle).setRoute("app/webview").start()

        }
    }

}
