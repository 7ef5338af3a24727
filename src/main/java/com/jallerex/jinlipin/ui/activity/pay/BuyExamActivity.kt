/*
 * Builds an order for tikuId with an optional coupon. The order summary is loaded and shown, and
 * the user can pick a coupon through SelectCouponActivity with request code 100. Each picked
 * coupon reloads the summary with the new couponsId. Pay commits the order and hands its id and
 * amount to PayOrderActivity.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CreateOrderBean
import com.jallerex.jinlipin.bean.ExamOrderBean
import com.jallerex.jinlipin.presenter.BuyExamPresenter
import kotlinx.android.synthetic.main.activity_buy_exam.*

/**
 * 类描述：考试订单提交
 */
class BuyExamActivity:BaseActivity<BuyExamActivity, BuyExamPresenter>() {

    // Both ids come from the intent, and couponsId is replaced by a coupon pick. Both are sent
    // with every summary request and with the commit.
    var tikuId = 0
    var couponsId = 0

    override fun getLayout()=R.layout.activity_buy_exam
    override fun initPresenter()=BuyExamPresenter()

    override fun initData() {
        super.initData()
        tikuId = intent.getIntExtra("tikuId",0)
        couponsId = intent.getIntExtra("couponId",0)

        val itemBeans = findViewById<LinearLayout>(R.id.itemBeans)
        itemBeans.visibility = View.GONE //隐藏金币

        mPresenter?.getExamOrderInfo(tikuId,couponsId)
    }

    // Runs again after each coupon change, so the click listeners are replaced each time and
    // always see the latest data.
    fun getExamOrderInfo(data:ExamOrderBean.DataBean) {

        tvTitle.text = data.title
        tvPrice.text = "￥"+data.price
        tvDiscount.text = "￥"+data.yuan_price
        // OR-ing in the flag keeps the existing paint flags and adds a strike-through to
        // yuan_price.
        tvDiscount.paintFlags  = tvDiscount.paintFlags  or Paint.STRIKE_THRU_TEXT_FLAG
        tvChenPrice.text = data.price

        // A nonzero coupon_money shows the deduction. Otherwise is_youhuiquan 0 means no usable
        // coupon, and any other value prompts the user to pick one.
        if(data.coupon_money == 0){
            if(data.is_youhuiquan == 0){
                tvCoupons.text = "无可用优惠券"
            }else{
                tvCoupons.text = "选择优惠券"
            }
        }else{
            tvCoupons.text = "优惠券抵扣 ￥"+data.coupon_money
        }

        // Passes the whole total line and its amount part with the red colour.
        tvTotal.text = SpannableUtil.changePartText(this,1, R.color.red_color,"合计： ￥"+data.total_amount,"￥"+data.total_amount)

        tvAmount.text = "￥"+data.total_amount

        tvPay.setOnClickListener {
            // Uses the couponsId most recently applied from a pick.
            mPresenter?.commitOrder(tikuId,couponsId)
        }


        tvCoupons.setOnClickListener {
            if(data.is_youhuiquan == 0){//无可用优惠券
                return@setOnClickListener
            }
            toActivityResult(SelectCouponActivity::class.java, 100, Bundle().apply {
                putString("price",data.price)
                putInt("tikuId",tikuId)
            })
        }
    }

    // Only acts when both codes are 100. A missing couponId extra falls back to 0, and the summary
    // is then requested again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 100 && resultCode == 100 && data != null){
            couponsId = data.getIntExtra("couponId", 0)
            mPresenter?.getExamOrderInfo(tikuId,couponsId)
        }
    }
    fun commitOrderSuccess(data:CreateOrderBean.DataBean){
        // The activity closes after handing off, so going back skips the submitted order.
        toActivity(PayOrderActivity::class.java, Bundle().apply {
            putString("orderId",data.order_id)
            putString("amount",data.total_amount)
        })
        finish()
    }
}
