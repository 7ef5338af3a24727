/*
 * Binds followed-teacher rows with a circle-cropped portrait, a name, a label, and a follow button
 * whose text follows is_guanzhu. The button is wired through setOnCheckLoginListener, whose body
 * calls focusClick with a position one less than the holder's.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.setOnCheckLoginListener

/**
 * 关注适配器
 *
 */
class MyFoucsAdapter(context: Context, list: List<FindTeacherListBean.TuijianTeacherListBean>) :
    BaseRecyclerAdapter<FindTeacherListBean.TuijianTeacherListBean>(context, list, R.layout.item_list_my_focus) {

    /**
     * Private, so it can only be set through setOnFocusClickListener. It is read at tap time, so
     * it may be set after the rows are bound.
     */
    private var focusClick: ((Int) -> Unit)? = null
    override fun convert(holder: RecyclerViewHolder, data: FindTeacherListBean.TuijianTeacherListBean) {
        val ivHead: ImageView? = holder.getView(R.id.ivHead) as ImageView?
        if (ivHead != null) {
            Glide.with(mContext).load(data.teacher_portrait)
                .apply(RequestOptions.circleCropTransform()).into(ivHead)
        }
        holder.setText(R.id.tvName,data.teacher_name)
            holder.setText(R.id.tvLabel,data.label_name)
            holder.setText(R.id.tvLabel,data.label_name)
            // is_guanzhu 0 shows "+ 关注", and any other value shows "已关注".
            holder.setText(R.id.tvFocus,if (data.is_guanzhu==0)"+ 关注" else  "已关注")
            val tvFocus : TextView? = holder.getView(R.id.tvFocus) as TextView?
            tvFocus?.setOnCheckLoginListener {
                // The callback gets holder.position minus one, so a row at adapter position 3
                // reports 2.
                focusClick?.invoke(holder.position-1)
            }

    }

    fun setOnFocusClickListener(focusClick: (Int) -> Unit) {
        this.focusClick = focusClick
    }
}
