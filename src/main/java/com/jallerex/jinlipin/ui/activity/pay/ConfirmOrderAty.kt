/*
 * Confirms a course purchase for kechenId. Gold bean use is toggled by a checkbox (isUse) and a
 * coupon can be chosen (couponId). Any change to these reloads the order info, and getOrderInfo
 * redraws prices, bean rows and coupon text. Coupons are picked through SelectCouponActivity with
 * request code 100. Pay confirms the order and opens PayOrderActivity with the order id, amount
 * and kechenId.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CreateOrderBean
import com.jallerex.jinlipin.bean.OrderBean
import com.jallerex.jinlipin.presenter.ConfirmOrderPresenter
import kotlinx.android.synthetic.main.activity_confirm_order.*

class ConfirmOrderAty : BaseActivity<ConfirmOrderAty, ConfirmOrderPresenter>() {

    var kechenId = 0
    // isUse is 1 when beans are not used and 2 when they are. The unchecked state starts at 1.
    var isUse = 1
    // The intent default is -1, but a coupon pick with no couponId extra gives 0.
    var couponId = -1

    override fun getLayout() = R.layout.activity_confirm_order
    override fun initPresenter() = ConfirmOrderPresenter()

    override fun initView() {
        super.initView()

        kechenId = intent.getIntExtra("kechenId", 0)
        couponId = intent.getIntExtra("couponId", -1)

        // Every toggle requests the order again, so the totals reflect bean use.
        cbUse.setOnCheckedChangeListener { button, isCheck ->
            tvUse.text = if(isCheck) "使用" else "不使用"
            isUse = if(isCheck) 2 else 1
            mPresenter?.getOrderInfo(kechenId, isUse, couponId)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getOrderInfo(kechenId, isUse, couponId)
    }

    // Runs again on every reload. The listeners are replaced, and they capture this call's price
    // and is_youhuiquan.
    fun getOrderInfo(data: OrderBean.DataBean) {
        Glide.with(this)
                .load(data.kecheng_img)
                .into(ivImg)

        tvName.text = data.kecheng_title
        tvPrice.text = "￥" + data.kecheng_price
        tvBeans.text = "当前黄金豆余额：${data.user_jindou}"
        tvChenPrice.text = "￥" + data.kecheng_price
        xiaohao.text = "最大消耗 ${data.kecheng_jindou} 个黄金豆"
        // INVISIBLE keeps the hint's layout space when isUse is 1.
        xiaohao.visibility = if(isUse == 1) View.INVISIBLE else View.VISIBLE
        dikou.text = "￥ ${data.dikou_price}"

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

        tvCoupons.setOnClickListener {
            if(data.is_youhuiquan == 0){//无可用优惠券
                return@setOnClickListener
            }
            toActivityResult(SelectCouponActivity::class.java, 100, Bundle().apply {
                putInt("kechenId",kechenId)
                putString("price",data.kecheng_price)
            })
        }


        // When kecheng_jindou is 0, itemBeans is shown and the bean-use row and divider are
        // hidden. No branch restores them for other values.
        if(data.kecheng_jindou == 0){//不消耗金豆时隐藏消耗金豆区域
            itemBeans.visibility = View.VISIBLE
            itemUseBeans.visibility = View.GONE
            tvLine.visibility = View.GONE
        }

        tvTotal.text = SpannableUtil.changePartText(this, 1,
                R.color.red_color, "合计： ￥" + data.total_amount, "￥" + data.total_amount)
        tvAmount.text = "￥" + data.total_amount

        tvPay.setOnClickListener {
            // Confirms with the current bean choice and coupon.
            mPresenter?.confirmOrder(kechenId, isUse, couponId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only acts when both codes are 100, then reloads with the picked coupon.
        if(requestCode == 100 && resultCode == 100 && data != null){
            couponId = data.getIntExtra("couponId", 0)
            mPresenter?.getOrderInfo(kechenId,isUse,couponId)
        }
    }

    fun confirmOrderSuccess(data: CreateOrderBean.DataBean) {
        toActivity(PayOrderActivity::class.java, Bundle().apply {
            putString("orderId", data.order_id)
            putString("amount", data.total_amount)
            // kechenId travels with the order to the payment screen.
            putInt("kechenId", kechenId)
        })
        finish()
    }
}
