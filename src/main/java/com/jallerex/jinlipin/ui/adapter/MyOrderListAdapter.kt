/*
 * Shows a user's orders, one bean per row, with order number, course, lesson count, price, time
 * and cover, then picks the status label and buttons from order_status. Pay opens PayOrderActivity
 * directly from the adapter. Cancel and delete are handed back to the host through two optional
 * callbacks that report the row position. The host registers those callbacks with the two setter
 * methods. Each click reads the field when it happens, so the callbacks may be set before or after
 * rows are bound.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.OrderListBean
import com.jallerex.jinlipin.ui.activity.pay.PayOrderActivity

class MyOrderListAdapter(context: Context, list: MutableList<out OrderListBean.DataBean>) :
    BaseRecyclerAdapter<OrderListBean.DataBean>(context, list, R.layout.item_list_my_order) {
    /**
     * Null until setOncancelClickListener is called, and a cancel click does nothing until then.
     */
    private var cancelClick: ((Int) -> Unit)? = null
    private var deleteClick: ((Int) -> Unit)? = null
    override fun convert(
        holder: RecyclerViewHolder,
        data: OrderListBean.DataBean
    ) {
        holder.setText(R.id.tvOrderSn, "订单号：${data.order_sn}")
        holder.setText(R.id.tvTitle, data.kecheng_title)
        holder.setText(R.id.tvKeShi, "共${data.kecheng_num}课时")
        holder.setText(R.id.tvPayPrice, "￥${data.total_amount}")
        holder.setText(R.id.tvOrderTime, data.add_time)
        val tvStatus = holder.getView(R.id.tvStatus) as TextView?
        val btnPay = holder.getView(R.id.tvBtnPay) as TextView?
        val btnCancel = holder.getView(R.id.tvBtnCancel) as TextView?
        val btnDelete = holder.getView(R.id.tvBtnDelete) as TextView?
        val ivCover = holder.getView(R.id.ivCover) as ImageView?
        btnPay?.setOnClickListener {
            // PayOrderActivity receives orderId and amount as strings and kechenId as an int.
            // mContext must be a BaseActivity, or the cast that follows throws.
            val bundle = Bundle().apply {
                putString("orderId", data.order_id.toString())
                putString("amount", data.total_amount.toString())
                putInt("kechenId", data.kecheng_id)
            }
            (mContext as BaseActivity<*, *>).toActivity(PayOrderActivity::class.java, bundle)
        }
        btnCancel?.setOnClickListener {
            // Passes the holder's position as read at click time, not a value captured when the
            // row was bound.
            cancelClick?.invoke(holder.position)
        }
        btnDelete?.setOnClickListener {
            deleteClick?.invoke(holder.position)
        }

        mContext.let {
            // ivCover!! requires the layout to contain ivCover.
            Glide.with(it).load(data.kecheng_img).let { it1 -> it1.into(ivCover!!) }
        }
        // Status 0 (pending payment) shows pay and cancel. Status 1 (completed) shows no buttons.
        // Status 2 (closed) shows only delete. Any other status matches no branch, so the label
        // and buttons keep their previous state.
        when (data.order_status) {
            0 -> {
                tvStatus?.text = "待支付"
                btnPay?.visibility = View.VISIBLE
                btnCancel?.visibility = View.VISIBLE
                btnDelete?.visibility = View.GONE
            }
            1 -> {
                tvStatus?.text = "已完成"
                btnPay?.visibility = View.GONE
                btnCancel?.visibility = View.GONE
                btnDelete?.visibility = View.GONE
            }
            2 -> {
                tvStatus?.text = "已关闭"
                btnPay?.visibility = View.GONE
                btnCancel?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            }
        }
    }

    fun setOncancelClickListener(cancelClick: (Int) -> Unit) {
        this.cancelClick = cancelClick
    }

    fun setOnDeleteClickClickListener(deleteClick: (Int) -> Unit) {
        this.deleteClick = deleteClick
    }
}
