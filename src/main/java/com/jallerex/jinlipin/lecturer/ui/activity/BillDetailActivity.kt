/*
 * Shows the details of one account record, which is either a money bill or a jindou usage record,
 * chosen by the "jindou" intent flag. initData asks BillDetailPresenter for the matching record by
 * id. getBillDetail and getJindouDetail each fill the same shared price, name, state, time and
 * order views from their own bean type. The two record types hide different optional rows.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.route.ClassPath
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouUseDetailBean
import com.jallerex.jinlipin.lecturer.ui.presenter.BillDetailPresenter

@ClassPath(path = "lecturer/order/detail")
class BillDetailActivity : BaseActivity<BillDetailActivity, BillDetailPresenter>() {


    override fun getLayout() = R.layout.activity_lecturer_bill_detail
    override fun initPresenter() = BillDetailPresenter()

    override fun initData() {
        super.initData()
        // If the "id" extra is missing, it defaults to 0, and that value is still sent to the
        // presenter.
        val id = intent.getIntExtra("id", 0)
        if (intent.getBooleanExtra("jindou", false)) {
            mPresenter?.getJindouDetail(id)
            // getJindouDetail never sets tvTradeNo, so that row is hidden before any data arrives.
            // INVISIBLE keeps the row's space in the layout.
            findViewById<LinearLayout>(R.id.itemTradeNo).visibility = View.INVISIBLE
        } else {
            mPresenter?.getBillDetail(id)
        }
    }

    fun getBillDetail(data: BillDetailBean.DataBean) {
        // A money_type of 1 gives a "+" prefix and any other value gives "-". For example,
        // money_type 2 with money 50 shows "-50".
        findViewById<TextView>(R.id.tvPrice).text = "${if (data.money_type == 1) "+" else "-"}${ data.money}"
        findViewById<TextView>(R.id.tvName).text = data.title
        // Only type 4 has a three-way state. An is_status of "1" or "2" picks its own label, and
        // any other value, null included, gets the third label. Every other type gets the fixed
        // success label.
        if (data.type==4){
            findViewById<TextView>(R.id.tvState).text = if (data.is_status == "1") "提现中" else if (data.is_status == "2") "提现失败" else "提现成功"
        }else{
            findViewById<TextView>(R.id.tvState).text = "交易成功"
        }

        findViewById<TextView>(R.id.tvTime).text = data.pay_time
        findViewById<TextView>(R.id.tvOrderSn).text = data.order_sn
        findViewById<TextView>(R.id.tvTradeNo).text = data.trade_no
        // If trade_no is empty or null, the row is hidden but still takes up space.
        if (TextUtils.isEmpty(data.trade_no)){
            findViewById<LinearLayout>(R.id.itemTradeNo).visibility=View.INVISIBLE
        }
    }

    fun getJindouDetail(data: JindouUseDetailBean.DataBean) {
        // bojindou is shown without a sign prefix, unlike the money amount in getBillDetail.
        findViewById<TextView>(R.id.tvPrice).text = data.bojindou.toString()
        findViewById<TextView>(R.id.tvName).text = data.title
        if (data.log_type == 4){
            // This uses the same three-way mapping as getBillDetail, but here is_status is
            // compared as an Int.
            findViewById<TextView>(R.id.tvState).text = if (data.is_status == 1) "提现中" else if (data.is_status == 2) "提现失败" else "提现成功"
        }else{
            findViewById<TextView>(R.id.tvState).text = "交易成功"
        }
        findViewById<TextView>(R.id.tvTime).text = data.log_time
        findViewById<TextView>(R.id.tvOrderSn).text = data.order_sn
        if (TextUtils.isEmpty(data.order_sn)){
            // GONE collapses the order row completely when order_sn is empty or null.
            findViewById<LinearLayout>(R.id.itemOrderSn).visibility = View.GONE
        }

    }
}
