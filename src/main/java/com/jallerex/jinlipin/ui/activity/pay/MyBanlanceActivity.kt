/*
 * Shows the user's balance, lets them pick one of the fixed recharge amounts and a payment
 * channel, and passes that amount and channel code to the presenter's recharge call. Each onResume
 * copies the balance from App.getUserInfo into user_money. When a WeChat success event arrives
 * over EventBus, paySuccess adds the selected amount to that balance with BigDecimal, shows the
 * sum and stores it back. The withdrawal screen opens with the balance under "yue" and request
 * code 100. If it returns result code 100 with a non-empty "yue", that value replaces the stored
 * balance, and the onResume that follows displays it.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.pay.WxPayResult
import com.talvetra.basemodel.apublic.route.RouteManager
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.MyBanlancePresenter
import com.jallerex.jinlipin.ui.adapter.RechargeListAdapter

import java.math.BigDecimal
import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyBanlanceActivity : BaseActivity<MyBanlanceActivity, MyBanlancePresenter>() {
    override fun getLayout() = R.layout.activity_my_banlance
    override fun initPresenter() = MyBanlancePresenter()
    /**
     * Defaults to 5, the first listed amount, and keeps that value until the adapter reports a
     * selection.
     */
    var money = 5
    /**
     * Channel code sent to recharge: 2 when rbAli is checked, 3 when rbWechat is checked. If
     * neither is checked, the last value set stays.
     */
    var type = 2
    /**
     * Balance string set in onResume, "0.00" when empty. It is the BigDecimal base in paySuccess
     * and the "yue" value passed to the withdrawal screen.
     */
    var user_money = ""
    override fun initView() {
        super.initView()
        val listRecharge = findViewById<RecyclerView>(R.id.listRecharge)
        listRecharge.layoutManager = GridLayoutManager(this@MyBanlanceActivity, 2)
        // The listener parses the selected entry with toInt, so every entry must be a plain
        // integer string.
        val adapter = RechargeListAdapter(this@MyBanlanceActivity, Arrays.asList(
                "5", "50", "200", "1000", "3000", "5000", "6000"
        ))
        findViewById<RecyclerView>(R.id.listRecharge).adapter = adapter
        adapter.setOnItemSelectListener {
            // Tapping "200", for example, sets money to 200 and shows that amount in tvPayMoney.
            money = it.toInt()
            findViewById<TextView>(R.id.tvPayMoney).text = "支付金额：￥$it"
        }
        findViewById<HeadLayout>(R.id.head).setOnRightTitleClickListener {
            toActivity(BillDetailActivity::class.java, null)
        }
        findViewById<TextView>(R.id.tvRecharge).setOnClickListener {
            // The two checks run in order, so if both buttons were checked the later one would win
            // and type would be 3.
            if (findViewById<RadioButton>(R.id.rbAli).isChecked) {
                type = 2
            }
            if (findViewById<RadioButton>(R.id.rbWechat).isChecked) {
                type = 3
            }
            mPresenter?.recharge(money, type)
        }
        findViewById<ImageButton>(R.id.tixian).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("yue",user_money)
            // Request code 100 must match the check in onActivityResult.
            RouteManager.getInstance().builder().setParms(bundle).setRoute("lecturer/withdrawal").setRequestCode(100).start()
        }

    }

    override fun onResume() {
        super.onResume()
        val userInfo = App.getUserInfo()
        // Replaces characters 3 through 6, so "13812345678" shows as "138****5678". The mobile
        // string must have at least seven characters.
        findViewById<TextView>(R.id.tvUser).text = "账号：" + userInfo.user_mobile.replaceRange(3, 7, "****")
        // Setting "0.00" on the returned user info object gives paySuccess a parseable number to
        // add to.
        if (TextUtils.isEmpty(userInfo.user_money)){
            userInfo.user_money = "0.00"
        }
        user_money = userInfo.user_money
        LgUtil.e("money1  "+user_money)
        findViewById<TextView>(R.id.tvMyRecharge).text = SpannableUtil.changePartText(this, 2, 30, "￥${userInfo.user_money}", arrayOf(userInfo.user_money))
    }

    fun paySuccess() {
        try {
        ToastUtil.showToast("充值成功")
            LgUtil.e("user_money  "+user_money)
            LgUtil.e("money  "+money)
            // With user_money "12.50" and money 50, the sum is 62.50. A non-numeric user_money
            // throws here; the catch below logs it, the toast has already shown, and the stored
            // balance is left unchanged.
            val add = BigDecimal(user_money).add(BigDecimal(money))
        LgUtil.e(add.toString())
        findViewById<TextView>(R.id.tvMyRecharge).text = SpannableUtil.changePartText(this, 2, 30, "￥${add}", arrayOf(add.toString()))
        val userInfo = App.getUserInfo()
        userInfo.user_money = add.toString()
        // Writing the sum back means the next onResume shows the new balance and not the old one.
        App.setUserInfo(userInfo)
        }catch (e:Exception){
            LgUtil.e(e.message)
        }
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
        // Registration lets onWxPayEvent receive events, and ThreadMode.MAIN delivers them on the
        // main thread so paySuccess can touch views.
        EventBus.getDefault().register(this)
    }

    /**
     * 在ondestroy方法中进行解绑
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the request code and the result code must be 100.
        if (requestCode==100 && resultCode==100){
            val yue = data?.getStringExtra("yue")?:""
            // A missing or empty "yue" leaves the stored balance as it was.
            if (!TextUtils.isEmpty(yue)){
                val userInfo = App.getUserInfo()
                userInfo.user_money = yue.toString()
                App.setUserInfo(userInfo)
            }
        }
    }
}
