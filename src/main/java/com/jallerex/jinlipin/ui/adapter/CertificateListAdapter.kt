/*
 * Binds second-level certificate categories as tappable labels and keeps the chosen category in
 * shared preferences under "selectid". convert picks each label's highlight from that stored id,
 * and falls back to the item's own default flag while no id is stored. A tap writes the new id,
 * tells a hosting SelectCertificateAty which row was picked, then runs the optional callback.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CertBean
import com.jallerex.jinlipin.ui.activity.SelectCertificateAty

/**
 * 二级证书列表
 */
class CertificateListAdapter(
    context: Context, list: List<CertBean.CateListBean.ErjiCateListBean>, val position: Int, id: Int
) : BaseRecyclerAdapter<CertBean.CateListBean.ErjiCateListBean>(
    context, list, id
) {

    /**
     * Optional callback run after a tap has stored the new id; it is set directly or through
     * setOnItemSlectListener.
     */
    var onItemClickListener: (() -> Unit)? = null

    override fun convert(holder: RecyclerViewHolder, data: CertBean.CateListBean.ErjiCateListBean) {
        // Captured at bind time and used later by the click handler, so it is the row index from
        // when this row was last bound.
        val selectPosition = holder.position
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        tvTitle?.text = data.category_title

        // A stored id of 0 means nothing has been picked yet. For example, with 0 stored, a row
        // with is_default 1 is highlighted; with 7 stored, only the row whose category_id is 7 is
        // highlighted.
        if (SPUtils[mContext, "selectid", 0] as Int != 0) {
            if (data.category_id == SPUtils[mContext, "selectid", 0]) {
                tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_3)
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.appblue))
            } else {
                tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.gray333))
            }
        } else {
            if (data.is_default == 0) {
                tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.gray333))
            } else {
                tvTitle?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_3)
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.appblue))
            }
        }


        // This handler calls no notify method itself, so the highlights only change when rows are
        // bound again.
        tvTitle?.setOnClickListener {
            if (mContext is SelectCertificateAty) {
                (mContext as SelectCertificateAty).setSelectPosition(position, selectPosition)
            }
            // Written through App.context rather than the row's context; the next bind of any row
            // reads this value.
            SPUtils.put(App.context, "selectid", data.category_id)
            onItemClickListener?.invoke()
        }

    }

    fun setOnItemSlectListener(onItemClickListener: () -> Unit) {
        this.onItemClickListener = onItemClickListener
    }
}
