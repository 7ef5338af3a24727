/*
 * Shows featured course cover images loaded by Glide, in a row layout the caller picks through the
 * id argument. Tapping a row opens KeChenDetailActivity with the course's kecheng_id under the
 * "kechengId" key.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity

class XiaokeAdapter : BaseRecyclerAdapter<HomeBean.JingpingKechengListBean> {

    constructor( context: Context, data: List<HomeBean.JingpingKechengListBean>, id: Int):super(context,data,id)

    override fun convert(holder: RecyclerViewHolder, data: HomeBean.JingpingKechengListBean) {
        Glide.with(mContext)
                .load(data.kecheng_img).into(holder.getView<ImageView>(R.id.imgBg)!!)
        // Navigation casts the context to MainActivity, so taps only work when that activity hosts
        // the list, and the caller's layout must contain imgBg.
        holder.convertView.setOnClickListener {
            var bundle = Bundle()
            bundle.putInt("kechengId", data.kecheng_id)
            (mContext as MainActivity).toActivity(KeChenDetailActivity::class.java, bundle)
        }
    }
}
