/*
 * Shows the screen after a payment, driven by three intent extras: an order id, a bean count and a
 * course id. A zero bean count hides the beans row; otherwise the row's text shows the count. The
 * claim button hands the order id to the presenter, and getBeansSuccess relabels that button and
 * stops its clicks. The other buttons close activities through ActivityController, and a zero
 * course id changes where the detail button leads and hides the order link.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.PaySuccessPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity

class PaySuccessAty : BaseActivity<PaySuccessAty, PaySuccessPresenter>() {

    override fun getLayout(): Int {
        return R.layout.activity_pay_success
    }

    override fun initPresenter(): PaySuccessPresenter {
        return PaySuccessPresenter()
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        // A missing order id falls back to an empty string rather than null, and getBeans still
        // receives it.
        val orderId = intent.getStringExtra("orderId") ?: ""
        val beansNum = intent.getIntExtra("beansNum",0)
        // A zero course id means no course; it picks the branch in the detail button and hides the
        // order link below.
        val kechenId = intent.getIntExtra("kechenId",0)

        if(beansNum == 0){
            findViewById<LinearLayout>(R.id.itemBeans).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tvBeans).text="恭喜你！您成功获得${beansNum}金豆"
        }

        findViewById<TextView>(R.id.tvGet).setOnClickListener {
            mPresenter?.getBeans(orderId)
        }

        findViewById<TextView>(R.id.tvMain).setOnClickListener {
            ActivityController.finishIgnoreTag(MainActivity::class.java.name)
        }

        findViewById<TextView>(R.id.tvDetail).setOnClickListener {
            // With a course, its detail screen opens with the id under the key "kechengId", which
            // is spelled differently from the incoming "kechenId". Without one, the two purchase
            // screens are dropped from the controller and only this screen finishes.
            if(kechenId!=0){
                ActivityController.finishIgnoreTag(MainActivity::class.java.name,MyOrderListActivity::class.java.name)
                val bundle = Bundle()
                bundle.putInt("kechengId", kechenId)
                toActivity(KeChenDetailActivity::class.java, bundle)
            }else{
                ActivityController.removeActivity(PayOrderActivity::class.java.name, BuyExamActivity::class.java.name)
                finish()
            }
        }

        if(kechenId==0){
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            findViewById<TextView>(R.id.tvLookOrder).visibility=View.INVISIBLE
        }
    }

    fun getBeansSuccess(){
        findViewById<TextView>(R.id.tvGet).text = "已领取"
        // The click listener was set in initData, and setOnClickListener turns clickable on.
        // Setting it false afterwards is what blocks further taps, until a listener is set again.
        findViewById<TextView>(R.id.tvGet).isClickable = false
    }
}
