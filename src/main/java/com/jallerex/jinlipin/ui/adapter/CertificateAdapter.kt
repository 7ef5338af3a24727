/*
 * Lists certificate categories, each row showing its title above a flow-laid nested list of that
 * category's second-level entries. The caller supplies the row layout id.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.manager.FlowLayoutManager
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CertBean

class CertificateAdapter : BaseRecyclerAdapter<CertBean.CateListBean> {
    constructor(context: Context, list: List<CertBean.CateListBean>, id: Int) : super(context, list, id)

    override fun convert(holder: RecyclerViewHolder, data: CertBean.CateListBean) {
        holder.setText(R.id.tvTitle, data.category_title)
        val  mFlowLayoutAuto = holder.getView(R.id.mFlowLayoutAuto) as RecyclerView?
        mFlowLayoutAuto?.layoutManager = FlowLayoutManager(true)
        // holder.position passes this row's index to the inner adapter.
        val mAdapter = CertificateListAdapter(
                mContext,
                data.erji_cate_list,
                holder.position,
                R.layout.item_list_text_certificate
        )

        mFlowLayoutAuto?.adapter = mAdapter
        // Any selection in an inner list rebinds every category row, which builds a new inner
        // adapter for each one.
        mAdapter.setOnItemSlectListener {
            this@CertificateAdapter.notifyDataSetChanged()
        }
    }
}
