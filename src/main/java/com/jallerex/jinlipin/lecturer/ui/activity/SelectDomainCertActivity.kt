/*
 * Lets the user pick categories from a loaded list and returns the choice to the calling screen.
 * initData asks the presenter for the list, and getDomainCertList stores it in mDatas and binds it
 * to the RecyclerView. Tapping finish first collects every third-level item flagged isSelect, then
 * checks the count. A valid choice goes back under the key "data" with result code 100, and the
 * screen closes.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.route.ClassPath
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.adapter.SelectDomainCertAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean
import com.jallerex.jinlipin.lecturer.ui.presenter.SelectDomainCertPresenter
import kotlinx.android.synthetic.main.activity_lecturer_select_domain_cert.*

@ClassPath(path = "lecturer/selectcert")
class SelectDomainCertActivity : BaseActivity<SelectDomainCertActivity, SelectDomainCertPresenter>() {
    override fun getLayout(): Int {
        return R.layout.activity_lecturer_select_domain_cert
    }

    override fun initPresenter(): SelectDomainCertPresenter {
        return SelectDomainCertPresenter()
    }

    var mDatas = ArrayList<DomainCertBean.CateListBean>()
    var mSelectDatas = ArrayList<DomainCertBean.CateListBean.SanjiCateListBean>()

    override fun initView() {
        super.initView()
        // The selection is rebuilt just before validation so that it matches the current isSelect
        // flags.
        tvFinish.setOnClickListener {
            addSelectData()
            resultData()
        }
    }

    private fun resultData() {
        // Only 1 to 4 items pass; zero, or two categories with 3 and 2 ticked (5 items), show a
        // toast and keep the screen open.
        if (mSelectDatas.size == 0) {
            ToastUtil.showToast("请选择您擅长的领域")
            return
        }
        if (mSelectDatas.size > 4) {
            ToastUtil.showToast("讲师最多只能申请4个擅长领域")
            return
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("data", mSelectDatas)
        intent.putExtras(bundle)
        LgUtil.e(mSelectDatas.size.toString())
        setResult(SelectDomainCert_RESULT_CODE, intent)
        finish()
    }

    private fun addSelectData() {
        // Clearing first keeps repeated finish taps from adding the same item twice.
        mSelectDatas.clear()
        mDatas.forEach { cate ->
            cate.sanji_cate_list.forEach { sanji ->
                if (sanji.isSelect) mSelectDatas.add(sanji)
            }
        }
    }

    companion object {
        val SelectDomainCert_RESULT_CODE: Int = 100
    }

    override fun initData() {
        super.initData()
        mPresenter?.getDomainCertList()
    }

    fun getDomainCertList(data: DomainCertBean) {
        mDatas.addAll(data.cate_list)
        listCertificate.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same mDatas list that addSelectData later scans for isSelect flags.
        listCertificate.adapter = SelectDomainCertAdapter(this, mDatas)
    }
}
