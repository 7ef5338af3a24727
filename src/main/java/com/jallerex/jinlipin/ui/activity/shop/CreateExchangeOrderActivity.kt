/*
 * Shows an exchange order screen for the item passed in the "data" extra, where the user picks a
 * quantity and a delivery address and submits. The text of tvNum is the only store of the
 * quantity, and every handler rereads it, while tvAmount is kept equal to that quantity times
 * shopJindou. The address fields are filled only from the result of SettingAddressAty and are sent
 * back to it as prefill when it is reopened. Commit checks the App.userInfo balance and the chosen
 * address before handing everything to the presenter. exchangeSuccess deducts the total locally
 * and closes this screen.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ShopDetailBean
import com.jallerex.jinlipin.presenter.CreateExchangeOrderPresenter
import com.jallerex.jinlipin.ui.widget.NoBeansWindow

class CreateExchangeOrderActivity  : BaseActivity<CreateExchangeOrderActivity, CreateExchangeOrderPresenter>() {

    /**
     * Unit price copied from the item; it stays 0 when no item is passed, so every total and the
     * balance check become 0.
     */
    var shopJindou = 0

    /**
     * These start empty and change only in onActivityResult; the same values prefill
     * SettingAddressAty and are sent with the order.
     */
    var consignee: String = ""
    var mobile: String = ""
    var province: String = ""
    var city: String = ""
    var district: String = ""
    var address: String = ""

    override fun initPresenter(): CreateExchangeOrderPresenter {
        return CreateExchangeOrderPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_create_exchange_order

    override fun initView() {
        super.initView()
        // Null when the extra is missing; the item views then keep their layout defaults.
        val item = intent.getSerializableExtra("data") as ShopDetailBean.DataBean?
        findViewById<RelativeLayout>(R.id.itemSelectAddress).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("consignee",consignee)
            bundle.putString("mobile",mobile)
            bundle.putString("province",province)
            bundle.putString("city",city)
            bundle.putString("district",district)
            bundle.putString("address",address)
            // Request code 100 must match the check in onActivityResult, or the chosen address is
            // ignored.
            toActivityResult(SettingAddressAty::class.java, 100,bundle)
        }
        val tvBeans = findViewById<TextView>(R.id.tvBeans)
        tvBeans.text = App.userInfo.user_jindou.toString()
        if (item != null){
            Glide.with(this).load(item.original_img).into(findViewById<ImageView>(R.id.ivShopImg))
            findViewById<TextView>(R.id.tvShopName).text = item.goods_name.toString()
            findViewById<TextView>(R.id.tvPrice).text = "${item.shop_jindou} 金豆"
            shopJindou = item.shop_jindou
            // Needs shopJindou set first, e.g. with tvNum at 2 and price 50, tvAmount shows "100
            // 金豆".
            setAmount()
        }
        findViewById<ImageView>(R.id.ivSubtract).setOnClickListener {
            var num = findViewById<TextView>(R.id.tvNum).text.toString().toInt()
            // Keeps the quantity at least 1; ivAdd has no upper limit.
            if (num > 1){
                num--
                findViewById<TextView>(R.id.tvNum).text = num.toString()
                setAmount()
            }
        }
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            var num = findViewById<TextView>(R.id.tvNum).text.toString().toInt()
            num++
            findViewById<TextView>(R.id.tvNum).text = num.toString()
            setAmount()
        }

        val btnCommit = findViewById<Button>(R.id.btnCommit)
        btnCommit.setOnClickListener {
            val num = findViewById<TextView>(R.id.tvNum).text.toString().toInt()
            // E.g. price 50 and quantity 3 needs 150; with a balance of 120 this shows the toast
            // and NoBeansWindow and sends nothing.
            if (shopJindou*num > App.userInfo.user_jindou){
                ToastUtil.showToast("可用金豆不足")
                NoBeansWindow(this).show()
                return@setOnClickListener
            }
            // tvSelectAddress is hidden only once an address comes back, so while it is visible no
            // address exists.
            if (findViewById<TextView>(R.id.tvSelectAddress).visibility == View.VISIBLE){
                ToastUtil.showToast("请选择收获地址")
                return@setOnClickListener
            }
            // goods_id falls back to 0 without an item; the quantity is sent as the raw tvNum
            // text.
            mPresenter?.commitExchangeOrder(
                item?.goods_id?:0,
                consignee,
                mobile,
                province,
                city,
                district,
                address,
                findViewById<TextView>(R.id.tvNum).text.toString()
            )
        }
    }

    private fun setAmount(){
        val num = findViewById<TextView>(R.id.tvNum).text.toString().toInt()
        findViewById<TextView>(R.id.tvAmount).text = "${num*shopJindou} 金豆"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 100; any other result leaves the previous address unchanged.
        if (requestCode == 100 && resultCode == 100 && data != null){
            // Missing extras become empty strings, not null.
            consignee = data.getStringExtra("consignee")?:""
            mobile = data.getStringExtra("mobile")?:""
            province = data.getStringExtra("province")?:""
            city = data.getStringExtra("city")?:""
            district = data.getStringExtra("district")?:""
            address = data.getStringExtra("address")?:""

            findViewById<TextView>(R.id.tvSelectAddress).visibility = View.GONE
            findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPhone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAddress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = consignee
            findViewById<TextView>(R.id.tvPhone).text = mobile
            // Parts are joined with no separator.
            findViewById<TextView>(R.id.tvAddress).text = province + city + district + address
        }
    }

    /**
     * Subtracts quantity×shopJindou from the cached balance, e.g. 200 − 150 leaves 50, without
     * refetching; then removes ShopDetailActivity through ActivityController so that it does not
     * remain after this screen finishes.
     */
    fun exchangeSuccess(){
        ToastUtil.showToast("兑换成功")
        val num = findViewById<TextView>(R.id.tvNum).text.toString().toInt()
        val amount = shopJindou*num
        App.userInfo.let {
            it.user_jindou = it.user_jindou - amount
            App.userInfo = it
        }
        ActivityController.removeActivity(ShopDetailActivity::class.java.name)
        finish()
    }
}
