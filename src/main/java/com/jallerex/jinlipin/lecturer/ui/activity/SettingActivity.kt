/*
 * Shows the teacher profile stored under SPUtils keys "tearcher"/"userinfo" (name, phone, category
 * titles, reply price, offline flag) and saves each edit through SettingPresenter.saveTeacher. The
 * fields beansNum, certId and isSelect hold the current settings. Every save sends all three, so a
 * change to one setting resends the other two unchanged. initView fills these fields from the
 * stored bean before any of its listeners can fire. onActivityResult replaces the categories when
 * a domain selection returns.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.content.Intent
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.widget.SwitchButton
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.TeacherUserBean
import com.jallerex.jinlipin.lecturer.ui.presenter.SettingPresenter
import com.jallerex.jinlipin.lecturer.ui.widget.SetBeansNumWindow
import kotlinx.android.synthetic.main.activity_lecturer_setting.*

class SettingActivity : BaseActivity<SettingActivity, SettingPresenter>() {
    override fun getLayout(): Int = R.layout.activity_lecturer_setting

    override fun initPresenter(): SettingPresenter = SettingPresenter()

    var beansNum = 0
    // Follows is_off_line. It is 0 while the switch is checked and 1 while it is unchecked.
    var isSelect = 0
    override fun initView() {
        super.initView()
        val data = SPUtils.getBean(this, "tearcher", "userinfo") as TeacherUserBean.DataBean?
        data?.let {
            tvName.text = it.teacher_name
            tvPhone.text = it.user_mobile
            val cert = StringBuffer()
            val domainId = StringBuffer()
            it.category_list.forEach { cateData ->
                cert.append(cateData.category_title)
                domainId.append(cateData.category_id)
                // Adds the separator after every element but the last. Titles A, B with ids 3, 7
                // give "A,B" and "3,7".
                if (it.category_list.indexOf(cateData) != it.category_list.size - 1) {
                    cert.append(",")
                    domainId.append(",")
                }
            }
            // Must be set here because the switch listener and the price window both send certId
            // on save.
            certId = domainId.toString()
            this.cert = cert.toString()
            tvCert.text = cert.toString()
            beansNum = it.teacher_reply_price
            isSelect = it.is_off_line
            tvDouzi.text = if (it.teacher_reply_price == 0) "不消耗" else "消耗${it.teacher_reply_price}个黄金豆"
            // The switch state is set before the listener is registered, so showing the stored
            // value does not trigger a save.
            cbUse.setChecked(it.is_off_line == 0)
            cbUse.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: SwitchButton?, checked: Boolean) {
                    // A checked switch saves 0 and an unchecked one saves 1.
                    isSelect = if (!checked) 1 else 0
                    mPresenter?.saveTeacher(beansNum, certId, isSelect)
                }

            })
        }
        // Registered outside data?.let, so the price window works even without a stored bean. In
        // that case beansNum is 0 and certId is empty.
        tvDouzi.setOnClickListener {
            val window = SetBeansNumWindow(this)
            // The window supplies both the chosen number and its label. The label is shown as
            // given, not rebuilt from num.
            window.setOnItemClickListener { num, txt ->
                beansNum = num
                tvDouzi.text = txt
                mPresenter?.saveTeacher(beansNum, certId, isSelect)
                window.dismiss()
            }
            window.show()
        }
        // Clicks on the certification row do nothing.
        tvCert.setOnClickListener {
        }
    }

    // Declared after initView but initialised at construction, so they already exist when initView
    // assigns them.
    var cert: String = ""
    var certId: String = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from SelectDomainCertActivity for request 100 is handled. Any other result
        // leaves the categories unchanged.
        if (requestCode == 100 && resultCode == SelectDomainCertActivity.SelectDomainCert_RESULT_CODE) {
            val list =
                data?.getSerializableExtra("data") as ArrayList<DomainCertBean.CateListBean.SanjiCateListBean>
            val cert = StringBuffer()
            val domainId = StringBuffer()
            for (i in list.indices) {
                cert.append(list[i].category_title)
                domainId.append(list[i].category_id)
                if (i != list.size - 1) {
                    cert.append(",")
                    domainId.append(",")
                }
            }
            certId = domainId.toString()
            this.cert = cert.toString()
            tvCert.text = cert.toString()
            // The new categories are saved at once, together with the current price and offline
            // flag.
            mPresenter?.saveTeacher(beansNum, certId, isSelect)
        }
    }
}
