/*
 * Renders one course title per row of a teacher card's nested list. A tap opens
 * KeChenDetailActivity for that course and passes kecheng_id as "kechengId".
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity

class LecturerKeChenAdapter(
    mContext: Context,
    mDatas: List<HomeBean.TeacherListBean.KechengListBean>?,
    mLayoutId: Int
) : BaseRecyclerAdapter<HomeBean.TeacherListBean.KechengListBean>(mContext, mDatas, mLayoutId) {
    /**
     * The row's root view is cast to TextView, so the layout passed as mLayoutId must have a
     * TextView as its root. mDatas is nullable here.
     */
    override fun convert(
        holder: RecyclerViewHolder,
        kechengListBean: HomeBean.TeacherListBean.KechengListBean
    ) {
        (holder.convertView as TextView).text = kechengListBean.kecheng_title
        // mContext must be a BaseActivity for the cast in this listener to succeed.
        holder.convertView.setOnClickListener {
            val bundle = Bundle();
            bundle.putInt("kechengId", kechengListBean.kecheng_id)
            (mContext as BaseActivity<*, *>).toActivity(KeChenDetailActivity::class.java, bundle)
        }
    }
}
