/*
 * Pays for one order, or renews when isXuFei is set, through balance, rbAli or rbWechat as chosen
 * when the button is tapped. The orderId, amount, kechenId and isXuFei extras are read once in
 * initView. The pay button calls the presenter's xufei with kechenId or its pay with orderId.
 * After a WeChat success event arrives over EventBus, paySuccess either finishes the renewal or
 * asks the presenter for bean info. toPaySuccessPage then forwards orderId, beansNum and kechenId
 * to PaySuccessAty and closes this screen.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.pay.WxPayResult
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.PayOrderPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderActivity : BaseActivity<PayOrderActivity, PayOrderPresenter>() {
    override fun getLayout() = R.layout.activity_pay_order
    override fun initPresenter() = PayOrderPresenter()
    var orderId = ""
    var kechenId = 0
    var isXuFei = false
    override fun initView() {
        super.initView()
        orderId = intent.getStringExtra("orderId")?:""
        val amount = intent.getStringExtra("amount")?:""
        kechenId = intent.getIntExtra("kechenId",0)
        isXuFei = intent.getBooleanExtra("isXuFei",false)
        // A kechenId of 0, the default when the extra is absent, changes the header title.
        if (kechenId==0){
            findViewById<HeadLayout>(R.id.head).setTitle("购买考题")
        }
        findViewById<TextView>(R.id.tvAmount).text = SpannableUtil.changePartText(this, 2, 30, "￥$amount", arrayOf(amount))
        findViewById<TextView>(R.id.tvPay).setOnClickListener {
            // Starts at 1, the rbYue code. The checks that follow run in order, so a later checked
            // button overrides an earlier one.
            var type = 1
            if (findViewById<RadioButton>(R.id.rbYue).isChecked) {
                type = 1
            }
            if (findViewById<RadioButton>(R.id.rbAli).isChecked) {
                type = 2
            }
            if (findViewById<RadioButton>(R.id.rbWechat).isChecked) {
                type = 3
            }
            // The renewal path sends only kechenId and the channel; orderId is not used.
            if (isXuFei){
                mPresenter?.xufei(kechenId,type)
            }else{
                mPresenter?.pay(orderId, type)
            }
        }
    }

    fun paySuccess() {
            ToastUtil.showToast("支付成功")
            // A renewal just closes the screen. An order payment first needs the bean count from
            // getPayBeansInfo before the success page can open.
            if(isXuFei){
                finish()
            }else{
                mPresenter?.getPayBeansInfo(orderId)
            }
    }

    fun toPaySuccessPage(beansNum : Int){
        val bundle = Bundle()
        bundle.putString("orderId",orderId)
        bundle.putInt("beansNum",beansNum)
        bundle.putInt("kechenId",kechenId)
        toActivity(PaySuccessAty::class.java,bundle)
        // Finishing here keeps Back from returning to the order that has just been paid.
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(wxPayResult: WxPayResult) {
        // Codes other than 0, -1 and -2 are ignored.
        when (wxPayResult.code) {
            0 -> paySuccess()
            -1 -> ToastUtil.showToast("支付失败")
            -2 -> ToastUtil.showToast("取消支付")
        }
    }


    /**
     * 在oncreate方法中进行注册
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets onWxPayEvent receive results; onDestroy unregisters before calling
        // super.
        EventBus.getDefault().register(this)

    }

    /**
     * 在ondestroy方法中进行解绑
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

}
