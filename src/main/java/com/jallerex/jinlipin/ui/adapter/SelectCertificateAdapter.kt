/*
 * Shows category choices as tappable labels where at most one is selected. The selected label gets
 * a blue background and text, the others gray. A tap marks only the tapped item as selected,
 * stores its position and category_id, and redraws the whole list. Callers read posisition and
 * category_id afterwards; both stay -1 until the user taps a label.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean

class SelectCertificateAdapter(context: Context, list: List<CateListTiwenBean.CateListBean>) :
    BaseRecyclerAdapter<CateListTiwenBean.CateListBean>(
        context,
        list,
        R.layout.item_list_text_certificate
    ) {
    var posisition=-1
    var category_id=-1
    override fun convert(
        holder: RecyclerViewHolder,
        data: CateListTiwenBean.CateListBean
    ) {
       // The position is read at bind time and captured by the click listener below, which is safe
       // because notifyDataSetChanged rebinds every row after each tap.
       val selectposition=holder.getPosition()
       val jiBie= holder.getView(R.id.tvName) as TextView?
        jiBie?.text=data.category_title


            if (data.isSelect){
                jiBie?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_3)
                jiBie?.setTextColor(mContext.resources.getColor(R.color.appblue))
            }else{
                jiBie?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
                jiBie?.setTextColor(mContext.resources.getColor(R.color.gray333))
            }
        jiBie?.setOnClickListener {
            for (i in 0 until mDatas!!.size) {
                // Clears isSelect on all other items, so tapping the third label leaves only index
                // 2 selected.
                mDatas!![i].isSelect=i==selectposition
            }
            posisition=selectposition
            category_id= data.category_id
            notifyDataSetChanged()
        }
    }
}
