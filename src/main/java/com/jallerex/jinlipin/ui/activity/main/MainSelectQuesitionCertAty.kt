/*
 * Shows the categories stored under Constants.CERT as choices in a flow layout and hands the
 * chosen category id back to the calling activity. initData loads the stored bean and builds the
 * adapter. initView wires two buttons: confirm returns the adapter's category_id as the "certId"
 * extra with result code 100, and cancel finishes without setting a result.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.content.Intent
import android.view.View
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.manager.FlowLayoutManager
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.presenter.SelectCertificatePresenter
import com.jallerex.jinlipin.ui.adapter.SelectCertificateAdapter
import kotlinx.android.synthetic.main.activity_main_select_question_cert.*

class MainSelectQuesitionCertAty : BaseActivity<BaseView, SelectCertificatePresenter>() {
    var selectCertificateAdapter: SelectCertificateAdapter? = null
    override fun initPresenter(): SelectCertificatePresenter {
        return SelectCertificatePresenter()
    }

    override fun initData() {
        super.initData()

        listCertificate.layoutManager = FlowLayoutManager(true)
        // When nothing is stored, no adapter is created and the list stays empty.
        val cateList = SPUtils.getBean(this, Constants.CERT) as CateListTiwenBean?
        if (cateList != null) {
            // No sub-categories: offer the parent category itself as the only choice
            if (cateList.cate_list.size == 0) {
                // The single entry copies the parent's category_id and category_title, so
                // confirming it returns the parent's id.
                var bean = CateListTiwenBean.CateListBean()
                bean.category_id = cateList.category_id
                bean.category_title = cateList.category_title
                cateList.cate_list.add(bean)
            }
            selectCertificateAdapter = SelectCertificateAdapter(
                this,
                cateList.cate_list
            )
            listCertificate.adapter = selectCertificateAdapter
        }


    }

    override fun initView() {
        super.initView()
        tvSelect.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // A posisition of -1 from the adapter blocks confirming and shows a toast instead.
                if (selectCertificateAdapter?.posisition == -1){
                    ToastUtil.showToast("请选择分类")
                    return
                }
                var intent = Intent()
                intent.putExtra("certId",selectCertificateAdapter?.category_id)
                // The result code is 100 rather than RESULT_OK, so callers have to compare against
                // 100.
                setResult(100, intent)
                finish()
            }
        })

        tvCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // No setResult is called here, so the caller receives the default RESULT_CANCELED.
                finish()
            }
        })

    }

    override fun getLayout(): Int {
        return R.layout.activity_main_select_question_cert
    }
}
