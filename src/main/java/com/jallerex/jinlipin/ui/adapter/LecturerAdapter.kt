/*
 * Binds each teacher card on the home page: circular portrait, name, label, score, and a nested
 * vertical list of that teacher's courses built by LecturerKeChenAdapter. A tap on R.id.llTeacher
 * opens TeacherDetailActivity with teacher_user_id under "teacherId". The card background
 * alternates between two images based on row position.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity

class LecturerAdapter(mContext: Context, mDatas: List<HomeBean.TeacherListBean>) :
    BaseRecyclerAdapter<HomeBean.TeacherListBean>(mContext, mDatas, R.layout.item_list_lecturer) {
    override fun convert(holder: RecyclerViewHolder, data: HomeBean.TeacherListBean) {
        Glide.with(mContext)
            .load(data.teacher_portrait)
            .apply(RequestOptions.circleCropTransform())
            .skipMemoryCache(false)
            .into((holder.getView(R.id.ivHead) as ImageView?)!!)
        holder.setText(R.id.tvName, data.teacher_name)
        holder.setText(R.id.tvCateType, data.label_name)
        holder.setText(R.id.tvPingFen, "综合评分：${data.pingjia_start}分")
        val rv = holder.getView(R.id.rv) as RecyclerView?
        rv?.layoutManager = LinearLayoutManager(mContext)
        // A new LayoutManager and adapter are created on every bind, so a recycled card shows this
        // teacher's courses, not the previous ones.
        rv?.adapter = LecturerKeChenAdapter(
            mContext,
            data.kecheng_list,
            R.layout.layout_item_lecturer_kechen
        )
        // mContext must be a BaseActivity, otherwise the cast fails when the card is tapped.
        holder.setOnClickListener(R.id.llTeacher) {
            val bundle = Bundle();
            bundle.putInt("teacherId", data.teacher_user_id)
            (mContext as BaseActivity<*, *>).toActivity(
                TeacherDetailActivity::class.java,
                bundle
            );
        }
        // Position 0 and every even position use bg_tearch; odd positions use bg_tearch_1. Rows 0,
        // 1, 2, 3 get bg_tearch, bg_tearch_1, bg_tearch, bg_tearch_1, so the 0 branch gives the
        // same result as the modulo branch.
        when (holder.position) {
            0 -> holder.setBackgroundRes(R.id.bg2, R.mipmap.bg_tearch)
            else -> {
                when (holder.position % 2) {
                    0 -> holder.setBackgroundRes(R.id.bg2, R.mipmap.bg_tearch)
                    else -> holder.setBackgroundRes(R.id.bg2, R.mipmap.bg_tearch_1)
                }
            }
        }

    }
}
