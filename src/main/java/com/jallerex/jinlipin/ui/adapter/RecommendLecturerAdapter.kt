/*
 * Binds recommended lecturers into a list whose rows let the user pick one and return to the
 * previous screen. Each row loads a circular portrait, shows the name and builds a single category
 * label from the lecturer's category list. Tapping the row's ask button puts the lecturer's price,
 * id and name on a result Intent with code 100 and finishes the hosting activity, so the adapter's
 * context must be a BaseActivity.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TeacherListBean

class RecommendLecturerAdapter(context: Context, list: List<TeacherListBean.TuijianTeacherListBean>) :
    BaseRecyclerAdapter<TeacherListBean.TuijianTeacherListBean>(
        context,
        list,
        R.layout.item_list_recommend_lecturer
    ) {
    override fun convert(holder: RecyclerViewHolder, data: TeacherListBean.TuijianTeacherListBean) {
        val img=holder.getView(R.id.ivImg) as ImageView
        Glide.with(mContext).load(data.teacher_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(img)
        holder.setText(R.id.tvName,data.teacher_name)

        // Category titles are joined with " | " between them, so titles A, B and C become "A | B |
        // C"; a null or empty list leaves the label as an empty string.
        val buffer= StringBuffer()
        data.category_tetle?.let { list->
           if (list.isNotEmpty()){
               list.forEach {
                   buffer.append(it.category_title)
                   if (list.indexOf(it)!=list.size-1){
                       buffer.append(" | ")
                   }
               }
           }
        }
        holder.setText(R.id.tvLable,buffer.toString())

        // Setting the result before finish() lets the calling screen read these extras under the
        // keys "price", "tearcherId" and "tearcherName".
        holder.setOnClickListener(R.id.tvTiwen){
            val i=Intent()
            i.putExtra("price",data.teacher_reply_price)
            i.putExtra("tearcherId",data.user_id)
            i.putExtra("tearcherName",data.teacher_name)
            (mContext as BaseActivity<*, *>).setResult(100,i)
            (mContext as BaseActivity<*, *>).finish()
        }
    }


}
