/*
 * Binds each FindTeacherListBean.TuijianTeacherListBean to an item_list_find_head row showing a
 * circle-cropped portrait loaded with Glide, the name, the label and a focus label chosen from
 * is_guanzhu. The adapter never changes focus state itself. A tap on tvFocus only passes the row's
 * adapter position to the callback set through setOnFocusClickListener.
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

class FindHeadListAdapter : BaseRecyclerAdapter<FindTeacherListBean.TuijianTeacherListBean> {

    constructor(
        context: Context,
        list: List<FindTeacherListBean.TuijianTeacherListBean>
    ) : super(context, list, R.layout.item_list_find_head)

    override fun convert(
        holder: RecyclerViewHolder,
        data: FindTeacherListBean.TuijianTeacherListBean
    ) {
        holder.getView<ImageView>(R.id.imgHead)
            ?.let {
                Glide.with(mContext)
                    .load(data.teacher_portrait)
                    .apply(RequestOptions.circleCropTransform())
                    .into(it)
            }

        holder.setText(R.id.tvName, data.teacher_name)

        holder.setText(R.id.tvDesc, data.label_name)

        // An is_guanzhu of 0 gives the first label; any other value gives the second.
        holder.setText(R.id.tvFocus, if (data.is_guanzhu == 0) "+ 关注" else "已关注")

        holder.getView<TextView>(R.id.tvFocus)
            ?.setOnCheckLoginListener {
                // holder.position is read when the tap happens, not when the row is bound.
                focusClick?.invoke(holder.position)
            }
    }

    /**
     * This stays null until setOnFocusClickListener is called, and while it is null a focus tap
     * does nothing.
     */
    private var focusClick:((Int)->Unit)? = null

    fun setOnFocusClickListener(focusClick:(Int)->Unit){
        this.focusClick = focusClick
    }

}
