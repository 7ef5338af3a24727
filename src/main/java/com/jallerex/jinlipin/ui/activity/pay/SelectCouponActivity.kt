/*
 * Lets the user pick a coupon for a purchase. It reads the course id, question-bank id and price
 * extras and asks the presenter for matching coupons. getSelectCouponList fills the list, and
 * tapping a coupon returns its id and price to the caller under result code 100.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CouponsBean
import com.jallerex.jinlipin.presenter.SelectCouponPresenter
import com.jallerex.jinlipin.ui.adapter.MyCouponsAdapter

class SelectCouponActivity :  BaseActivity<SelectCouponActivity,SelectCouponPresenter>(){

    /**
     * Missing extras leave 0 here, and both ids are passed to the presenter either way.
     */
    var kechenId = 0
    var tikuId = 0
    var price = ""
    override fun getLayout(): Int {
        return R.layout.activity_select_coupon
    }

    override fun initPresenter(): SelectCouponPresenter {
        return SelectCouponPresenter()
    }

    override fun initData() {
        super.initData()
        kechenId = intent.getIntExtra("kechenId", 0)
        tikuId = intent.getIntExtra("tikuId", 0)
        price = intent.getStringExtra("price") ?: ""

        mPresenter?.getSelectCouponList(kechenId,price,tikuId)
    }

    fun getSelectCouponList(data: CouponsBean){
        // Each call sets a new layout manager and adapter, so a repeated call replaces the whole
        // list.
        findViewById<RecyclerView>(R.id.listCoupon).layoutManager = LinearLayoutManager(this)
        val adapter = MyCouponsAdapter(this, data.data)
        findViewById<RecyclerView>(R.id.listCoupon).adapter = adapter

        // The lambda's price parameter shadows the field, so the caller gets the adapter's price,
        // not the incoming one.
        adapter.setOnUseClickListener { couponId, price, position ->
            val intent = Intent()
            intent.putExtra("couponId",couponId)
            intent.putExtra("price",price)
            // The caller must check for 100 rather than RESULT_OK, which is -1.
            setResult(100,intent)
            finish()
        }
    }

}
