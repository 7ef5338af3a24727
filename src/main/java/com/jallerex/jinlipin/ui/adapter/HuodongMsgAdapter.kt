/*
 * Fills each message row with its time, title, description and an image loaded by Glide. A tap on
 * R.id.llItem opens WebViewActivity and passes the message url and title in a Bundle.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MsgBean
import com.jallerex.jinlipin.ui.activity.WebViewActivity

class HuodongMsgAdapter(context: Context, list: List<MsgBean.DataBean>, id: Int) :
    BaseRecyclerAdapter<MsgBean.DataBean>(context, list, id) {

    override fun convert(holder: RecyclerViewHolder, data: MsgBean.DataBean) {
        holder.setText(R.id.tvTime, data.message_time)
        holder.setText(R.id.tvTitle, data.message_title)
        holder.setText(R.id.tvDesc, data.message_desc)
        (holder.getView(R.id.img) as ImageView?)?.let {
            Glide.with(mContext)
                .load(data.message_img)
                .into(it)
        }
        // The listener is set again on every bind, so it captures the data of the item the holder
        // shows now.
        holder.setOnClickListener(R.id.llItem) {
            val bundle = Bundle();
            // The values go under the keys "url" and "title". The next line casts mContext to
            // BaseActivity, so a tap from any other context throws ClassCastException.
            bundle.putString("url", data.url)
            bundle.putString("title", data.message_title)
            (mContext as BaseActivity<*, *>).toActivity(WebViewActivity::class.java, bundle)
        }
    }

}
