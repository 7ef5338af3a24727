/*
 * Binds each lecturer entry to a row showing a circle-cropped portrait loaded by Glide, the name
 * and the label text. Tapping the add button sends the lecturer's reply price, user id and name
 * back to the hosting activity as a result with code 100, then closes that activity, so the list
 * acts as a picker.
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

class StarLecturerAdapter : BaseRecyclerAdapter<TeacherListBean.XingjiTeacherListBean>  {
   constructor( context: Context, list: List<TeacherListBean.XingjiTeacherListBean>):super(context,list,R.layout.item_list_star_lecturer)

   override fun convert(holder: RecyclerViewHolder, data: TeacherListBean.XingjiTeacherListBean) {
       // The non-null assertion on the image view throws if the row layout has no imgIcon.
       Glide.with(mContext)
               .load(data.teacher_portrait)
               .apply(RequestOptions.circleCropTransform())
               .skipMemoryCache(false)
               .into(holder.getView<ImageView>(R.id.imgIcon)!!)
       holder.setText(R.id.tvName,data.teacher_name)
       holder.setText(R.id.tvJob,data.label_name)
       holder.setOnClickListener(R.id.ivAdd){
           val intent= Intent()
           intent.putExtra("price",data.teacher_reply_price)
           intent.putExtra("tearcherId",data.user_id)
           intent.putExtra("tearcherName",data.teacher_name)

           // The cast requires the adapter's context to be a BaseActivity; any other context
           // throws a ClassCastException on tap.
           val activity = mContext as BaseActivity<*, *>
           activity.setResult(100,intent)
           activity.finish()
       }
   }


}
