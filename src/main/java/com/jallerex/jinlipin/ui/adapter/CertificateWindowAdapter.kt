/*
 * Shows first-level certificate categories as labels whose highlight follows each item's own
 * isSelect flag. Tapping a label flips that flag and rebinds the whole list, so any number of
 * items can be selected at once.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean

/**
 * 一级证书列表
 */
class CertificateWindowAdapter(context: Context, list: List<CateListTiwenBean.CateListBean>) : BaseRecyclerAdapter<CateListTiwenBean.CateListBean>(context, list, R.layout.item_list_text_certificate) {

    override fun convert(holder: RecyclerViewHolder, data: CateListTiwenBean.CateListBean) {
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        tvTitle?.text = data.category_title

        if (data.isSelect) {
            tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_3)
            tvTitle?.setTextColor(mContext.resources.getColor(R.color.appblue))
        } else {
            tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
            tvTitle?.setTextColor(mContext.resources.getColor(R.color.gray333))
        }

        tvTitle?.setOnClickListener {
            // Changes the bound data object itself, so the selection survives rebinding and can be
            // read back from the list items.
            data.isSelect = !data.isSelect
            notifyDataSetChanged()
        }
    }
}
