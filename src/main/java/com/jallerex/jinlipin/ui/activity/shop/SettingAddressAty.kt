/*
 * Edits a consignee's name, phone, region and street address, then hands them back to the calling
 * screen. Initial values arrive as intent extras. The region picker overwrites the local region
 * variables that both click listeners capture. The confirm button validates the fields and returns
 * them under the same extra keys with result code 100.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.util.SelectAddressUtil
import kotlinx.android.synthetic.main.activity_setting_address.*

class SettingAddressAty : BaseActivity<SettingAddressAty, BasePresenter<SettingAddressAty>>() {

    override fun initPresenter(): BasePresenter<SettingAddressAty> {
        return BasePresenter()
    }

    override fun getLayout(): Int = R.layout.activity_setting_address

    override fun initView() {
        super.initView()
        // Each missing extra falls back to an empty string, so the fields and the joined region
        // label start blank. These are vars because the listeners below overwrite them.
        var consignee = intent.getStringExtra("consignee") ?: ""
        var mobile = intent.getStringExtra("mobile") ?: ""
        var province = intent.getStringExtra("province") ?: ""
        var city = intent.getStringExtra("city") ?: ""
        var district = intent.getStringExtra("district") ?: ""
        var address = intent.getStringExtra("address") ?: ""
        edName.setText(consignee)
        edPhone.setText(mobile)
        tvSelectAddress.text = province + city + district
        edAddress.setText(address)
        tvSelectAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker callback updates the label and the captured province, city and
                // district, so confirm sends the picked parts instead of the initial extras.
                SelectAddressUtil.getInstance().showPickerView(this@SettingAddressAty, SelectAddressUtil.OnSelectLitenter { slectProvince, selectCity, areaName ->
                    tvSelectAddress.text = slectProvince + selectCity + areaName
                    province = slectProvince
                    city = selectCity
                    district = areaName
                })
            }

        })

        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var name = edName.text.toString()
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请填写收货人姓名")
                    return
                }
                mobile = edPhone.text.toString()
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast("请填写收货人手机号")
                    return
                }
                // The region is checked through the label text, which is the three parts joined,
                // so it is empty only when all three are empty.
                if (TextUtils.isEmpty(tvSelectAddress.text.toString())) {
                    ToastUtil.showToast("请选择省市区县")
                    return
                }
                val address = edAddress.text.toString()
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast("请填写详细地址")
                    return
                }
                val intent = Intent()
                intent.putExtra("consignee", name)
                intent.putExtra("mobile", mobile)
                intent.putExtra("province", province)
                intent.putExtra("city", city)
                intent.putExtra("district", district)
                intent.putExtra("address", address)
                // The caller gets the address only if it checks for result code 100 and reads the
                // same extra keys this screen was opened with.
                setResult(100, intent)
                finish()
            }
        })
    }

}
