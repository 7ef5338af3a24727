/*
 * Shows one order record looked up by id. initData passes the "id" extra, which is 0 when absent,
 * to the presenter, and getOrderDetail copies the bean's fields into the text views.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.JindouDetailBean
import com.jallerex.jinlipin.presenter.OrderDetailPresenter

class OrderDetailAcvitiy : BaseActivity<OrderDetailAcvitiy, OrderDetailPresenter>() {

    override fun initPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_order_detail

    override fun initData() {
        super.initData()
        mPresenter?.getOrderDetail(intent.getIntExtra("id", 0))
    }

    fun getOrderDetail(data: JindouDetailBean.DataBean) {
        findViewById<TextView>(R.id.tvJindou).text = data.jindou
        findViewById<TextView>(R.id.tvName).text = data.title
        findViewById<TextView>(R.id.tvTime).text = data.log_time
        findViewById<TextView>(R.id.tvOrderNum).text = data.order_sn
        // When order_sn is empty or null, tvBianHao becomes INVISIBLE and still takes up its
        // space; nothing here makes it visible again.
        if (TextUtils.isEmpty(data.order_sn)){
            findViewById<TextView>(R.id.tvBianHao).visibility = View.INVISIBLE
        }
    }
}
