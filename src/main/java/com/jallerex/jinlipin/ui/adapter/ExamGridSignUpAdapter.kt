/*
 * Binds a grid of titled icons where the title list and imgList are matched by position.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R

class ExamGridSignUpAdapter(mContext: Context, mDatas: List<String>,imgList:List<Int>):
    BaseRecyclerAdapter<String>(mContext,mDatas,R.layout.item_list_exam_grid){
    val imgList=imgList;
    override fun convert(holder: RecyclerViewHolder, s: String) {
        holder.setText(R.id.tvTitle,s)
        // imgList must be at least as long as the title list, because the row's layout position
        // indexes it directly.
        holder.setImageResource(R.id.iv,imgList.get(holder.getLayoutPosition()))
    }
}
