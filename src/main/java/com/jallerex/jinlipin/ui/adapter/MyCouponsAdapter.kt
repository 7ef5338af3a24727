/*
 * Binds coupon rows by choosing the price text from type, hiding price and main title for types 4
 * and 5, and styling each row by status: 0 is usable, while 1 and 2 are greyed and show the
 * icon_shiyong or icon_guoqi stamp. The single tvUse button calls useClick for status 0 and
 * deleteClick for any other status. Both callbacks are read at tap time, so the host may set them
 * any time before the user taps.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CouponsBean

/**
 * 优惠券适配器
 *
 */
class MyCouponsAdapter(context: Context, list: List<CouponsBean.DataBean>) :
    BaseRecyclerAdapter<CouponsBean.DataBean>(context, list, R.layout.item_list_my_coupons) {

    /**
     * Receives the adapter position of a non-usable coupon whose button was tapped.
     */
    var deleteClick: ((Int) -> Unit)? = null
    /**
     * Receives user_coupon_id, the price text as currently shown, and the adapter position.
     */
    var useClick: ((Int, String, Int) -> Unit)? = null
    override fun convert(holder: RecyclerViewHolder, data: CouponsBean.DataBean) {
        // Type 3 is shown as a discount ending in 折, so money 8.5 gives "8.5折". Other types get a
        // ￥ prefix, so money 20 gives "￥20". The text, its marker and the arguments 2 and 16 go to
        // SpannableUtil.changePartText, whose result is set on tvPrice.
        if (data.type == 3) {
            holder.setText(
                R.id.tvPrice, SpannableUtil.changePartText(
                    mContext,
                    2,
                    16,
                    "${data.money}折",
                    "折"
                )
            )
        } else {
            holder.setText(
                R.id.tvPrice, SpannableUtil.changePartText(
                    mContext,
                    2,
                    16,
                    "￥" + data.money,
                    "￥"
                )
            )
        }
        // For types 4 and 5, tvTitle1 replaces the price and tvTitle. Both titles get the same
        // text below, so whichever one is visible is correct.
        if (data.type == 4 || data.type == 5) {
            holder.setVisibility(R.id.tvPrice, false)
            holder.setVisibility(R.id.tvTitle, false)
            holder.setVisibility(R.id.tvTitle1, true)
        } else {
            holder.setVisibility(R.id.tvPrice, true)
            holder.setVisibility(R.id.tvTitle, true)
            holder.setVisibility(R.id.tvTitle1, false)
        }

        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvTitle1, data.title)
        holder.setText(R.id.tvName, data.name)
        holder.setText(R.id.tvUseTime, "有效期至：" + data.yxq_time)
        // Views are fetched as nullable, so a layout without one of them simply skips that
        // styling.
        val tvUse: TextView? = holder.getView(R.id.tvUse) as TextView?
        val tvPrice: TextView? = holder.getView(R.id.tvPrice) as TextView?
        val tvTitle: TextView? = holder.getView(R.id.tvTitle) as TextView?
        val tvTitle1: TextView? = holder.getView(R.id.tvTitle1) as TextView?
        val ivStatus: ImageView? = holder.getView(R.id.ivStatus) as ImageView?
        if (tvUse != null) {
            // The listener is replaced on every bind, so a recycled row acts on its current
            // coupon's status rather than on the one it showed before.
            tvUse.setOnClickListener {
                if (data.status != 0) {
                    deleteClick?.invoke(holder.position)
                }
                if (data.status == 0) {
                    // The price is read from tvPrice at tap time, so it carries the text set
                    // above, such as "￥20" or "8.5折".
                    useClick?.invoke(data.user_coupon_id, tvPrice?.text.toString(), holder.position)
                }

            }
        }
        // Each branch sets every styled property because rows are recycled: a grey row reused for
        // a usable coupon must lose its colours, background and stamp. A status other than 0, 1 or
        // 2 keeps whatever styling the reused row had.
        when (data.status) {
            0 -> {
                tvUse?.text = "立即使用"
                tvPrice?.setTextColor(mContext.resources.getColor(R.color.white))
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.white))
                tvTitle1?.setTextColor(mContext.resources.getColor(R.color.white))
                holder.convertView.setBackgroundResource(R.mipmap.bg_orange_coupon)
                tvUse?.setTextColor(mContext.resources.getColor(R.color.orangef9))
                tvUse?.setBackgroundResource(R.drawable.shap_button_white_orange_10)
                // INVISIBLE hides the stamp but keeps its space in the layout.
                ivStatus?.visibility = View.INVISIBLE
            }
            1 -> {
                tvUse?.text = "删除"
                tvPrice?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvTitle1?.setTextColor(mContext.resources.getColor(R.color.gray999))
                holder.convertView.setBackgroundResource(R.mipmap.icon_coupons_gray_bg)
                tvUse?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvUse?.setBackgroundResource(R.drawable.shap_rectangle_white_gray_10)

                ivStatus?.visibility = View.VISIBLE
                ivStatus?.setImageResource(R.mipmap.icon_shiyong)
            }
            2 -> {
                tvUse?.setText("删除")
                tvPrice?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvTitle?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvTitle1?.setTextColor(mContext.resources.getColor(R.color.gray999))
                holder.convertView.setBackgroundResource(R.mipmap.icon_coupons_gray_bg)
                tvUse?.setTextColor(mContext.resources.getColor(R.color.gray999))
                tvUse?.setBackgroundResource(R.drawable.shap_rectangle_white_gray_10)

                ivStatus?.visibility = View.VISIBLE
                ivStatus?.setImageResource(R.mipmap.icon_guoqi)
            }
        }
    }


    fun setOnDeleteClickListener(deleteClick: (Int) -> Unit) {
        this.deleteClick = deleteClick
    }

    fun setOnUseClickListener(useClick: (Int, String, Int) -> Unit) {
        this.useClick = useClick
    }
}
