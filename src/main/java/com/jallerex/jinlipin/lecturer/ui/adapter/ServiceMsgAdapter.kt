/*
 * Binds system message rows with time, title and description. The detail link opens the message
 * url through the "app/webview" route. There is no image, and the page title is always the fixed
 * "系统消息" instead of the message title.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.route.RouteManager
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean

class ServiceMsgAdapter(mContext: Context,
                        mDatas: List<MsgBean.DataBean>?,
                        mLayoutId: Int) :
    BaseRecyclerAdapter<MsgBean.DataBean>(mContext, mDatas, mLayoutId) {
    override fun convert(holder: RecyclerViewHolder, data: MsgBean.DataBean) {
        holder.setText(R.id.tvTime, data?.message_time)
        holder.setText(R.id.tvTitle, data?.message_title)
        holder.setText(R.id.tvContent, data?.message_desc)
        val tvDetail = holder.getView<TextView>(R.id.tvDetail)
        // Each bind replaces the listener on the recycled view, so a click always uses the url of
        // the data last bound to it.
        tvDetail?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("url", data?.url)
                bundle.putString("title", "系统消息")
                RouteManager.getInstance().builder().setParms(bundle).setRoute("app/webview").start()
            }
        })
    }


}
