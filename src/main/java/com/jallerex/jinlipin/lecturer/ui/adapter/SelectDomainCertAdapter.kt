/*
 * Lists second-level certificate categories. Each row shows its title and a nested flow-layout
 * list of its third-level entries, rendered by ErjiCertificateListAdapter. The nested adapter
 * toggles isSelect on the same sanji_cate_list beans, so the selections end up in this adapter's
 * data.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.manager.FlowLayoutManager
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean

class SelectDomainCertAdapter(context: Context,list: List<DomainCertBean.CateListBean>) :BaseRecyclerAdapter<DomainCertBean.CateListBean>(context, list, R.layout.item_lecturer_list_certificate){

    override fun convert(holder: RecyclerViewHolder, t: DomainCertBean.CateListBean) {
       holder.setText(R.id.tvCertName,t?.category_title)
        val listCert=holder.getView<RecyclerView>(R.id.listCert)
        listCert?.run {
            // Every bind creates a new FlowLayoutManager and a new nested adapter, so a recycled
            // row always shows the current item's children.
            layoutManager=FlowLayoutManager(true)
        }
        val adapter=ErjiCertificateListAdapter(mContext,t.sanji_cate_list)
        listCert?.adapter=adapter


    }

}
