/*
 * Shows each third-level category as a tappable label styled by its isSelect flag. Tapping a label
 * flips that flag on the bean itself and then redraws the list. The selection state therefore
 * lives in the data list the adapter was given, survives rebinding, and lets several entries be
 * selected at the same time.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean

class ErjiCertificateListAdapter(context:Context,list:List<DomainCertBean.CateListBean.SanjiCateListBean>):BaseRecyclerAdapter<DomainCertBean.CateListBean.SanjiCateListBean>(context,list, R.layout.item_lecturer_list_text_certificate){
    @SuppressLint("ResourceType")
    override fun convert(holder: RecyclerViewHolder, data: DomainCertBean.CateListBean.SanjiCateListBean) {
        val tvName=holder.getView<TextView>(R.id.tvName)
        tvName?.text=data?.category_title
        // Both branches set the background and the text color, because holders are recycled and a
        // row that was shown as selected must be reset.
        if (data?.isSelect==true){//选中
            tvName?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_3)
            tvName?.setTextColor(mContext.resources.getColor(R.color.appblue))
        }else{
            tvName?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
            tvName?.setTextColor(mContext.resources.getColor(R.color.gray333))
        }
        tvName?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The toggle changes the shared bean in place; notifyDataSetChanged then rebinds
                // every row, not only the tapped one.
                data?.isSelect= !data!!.isSelect
                notifyDataSetChanged()
            }
        })
    }

}
