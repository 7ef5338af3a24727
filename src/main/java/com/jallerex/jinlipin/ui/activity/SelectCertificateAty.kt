/*
 * Screen for choosing a certificate category. initData loads the category list through
 * SelectCertificatePresenter, keeps it in data and shows it with CertificateAdapter.
 * setSelectPosition records the chosen indexes: posisition into data and erjiPosition into that
 * entry's erji_cate_list. tvFinish saves the chosen entry's id and title to shared preferences.
 * Every exit goes through onBackPressed, which opens MainActivity first when ActivityController
 * does not report it as added.
 */
package com.jallerex.jinlipin.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CertBean
import com.jallerex.jinlipin.presenter.SelectCertificatePresenter
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.adapter.CertificateAdapter

import kotlinx.android.synthetic.main.activity_select_certificate.*

class SelectCertificateAty : BaseActivity<BaseView, SelectCertificatePresenter>() {


    // -1 means nothing is chosen; both values must be set before tvFinish saves anything.
    var posisition = -1
    var erjiPosition = -1


    override fun getLayout(): Int {
        return R.layout.activity_select_certificate
    }

    override fun initPresenter(): SelectCertificatePresenter = SelectCertificatePresenter()


    override fun initView() {
        super.initView()
        tvFinish.setOnClickListener {
            // With no selection, finishing still leaves the screen but keeps the previously stored
            // CERT_ID and CERT_TITLE.
            if (posisition != -1 && erjiPosition != -1) {
                SPUtils.put(
                    App.context,
                    Constants.CERT_ID,
                    data[posisition].erji_cate_list[erjiPosition].category_id
                )
                SPUtils.put(
                    App.context,
                    Constants.CERT_TITLE,
                    data[posisition].erji_cate_list[erjiPosition].category_title
                )
            }
            onBackPressed()
        }
        tvToMain.setOnClickListener {
            onBackPressed()
        }
        head.setOnBackListener {
            onBackPressed()
        }
    }


    // Holds the list last delivered by getCertList; the finish handler indexes into it with the
    // stored positions.
    val data = ArrayList<CertBean.CateListBean>()


    override fun initData() {
        super.initData()
        // Reads the current CERT_ID, defaulting to 0 when none is stored, and copies it under
        // selectid.
        val code = SPUtils.get(App.context, Constants.CERT_ID, 0) as Int
        SPUtils.put(App.context, "selectid", code)
        mPresenter?.getCertList {
            // Clears the list before adding, so a repeated callback replaces the entries instead
            // of appending duplicates.
            data.clear()
            data.addAll(it)
            listCertificate.layoutManager = LinearLayoutManager(this@SelectCertificateAty)
            listCertificate.adapter =
                CertificateAdapter(this@SelectCertificateAty, it, R.layout.item_list_certificate)
        }
    }

    fun setSelectPosition(posisition: Int, erjiPosition: Int) {
        this.posisition = posisition
        this.erjiPosition = erjiPosition
    }

    // Shared by the back key, the header back button, tvToMain and tvFinish, so every exit first
    // makes sure MainActivity is opened when it is not already added.
    override fun onBackPressed() {
        if (!ActivityController.hasAdded(MainActivity::class.java.name)){
            toActivity(MainActivity::class.java,null)
        }
        finish()
    }
}
