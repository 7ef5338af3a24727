/*
 * Lists system messages with their time, title and summary. Tapping a message's "look" view opens
 * WebViewActivity with the message's url and the title "系统消息" (system message). The context must
 * be a BaseActivity for this to work. Its view ids come from the polyv module's R class.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.bean.MsgBean
import com.jallerex.jinlipin.polyv.R
import com.jallerex.jinlipin.ui.activity.WebViewActivity

class ServiceMsgAdapter(mContext: Context, mDatas: List<MsgBean.DataBean>?, mLayoutId: Int) :
    BaseRecyclerAdapter<MsgBean.DataBean>(mContext, mDatas, mLayoutId) {

    override fun convert(holder: RecyclerViewHolder, data: MsgBean.DataBean) {
        holder.setText(R.id.tvTime,data.message_time)
        holder.setText(R.id.tvTitle,data.message_title)
        holder.setText(R.id.tvContent,data.message_desc)
        val look=holder.getView(R.id.tvLook) as TextView?
            look?.setOnClickListener {
                val bundle= Bundle()
                bundle.putString("url",data.url)
                bundle.putString("title","系统消息")
                (mContext as BaseActivity<*,*>).toActivity(WebViewActivity::class.java,bundle)
            }


    }
}
