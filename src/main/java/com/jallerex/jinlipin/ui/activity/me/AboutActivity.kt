/*
 * Shows the store's contact and about details: initData asks the presenter for them, and
 * getAoutData fills the four text views from the returned bean.
 */
package com.jallerex.jinlipin.ui.activity.me

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AboutBean
import com.jallerex.jinlipin.presenter.AboutPresenter
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<AboutActivity, AboutPresenter>() {
    override fun initPresenter(): AboutPresenter {
        return AboutPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_about
    }

    override fun initData() {
        super.initData()
        // If mPresenter is null the request is skipped and the views keep whatever the layout
        // defines.
        mPresenter?.getAbout()
    }

    /**
     * 获取关于数据
     * @param data DataBean?
     */
    fun getAoutData(data: AboutBean.DataBean?) {
        // A null bean leaves every view unchanged and no error is shown.
        if (data != null) {
            tvWeixin.text = data.wx
            tvKefu.text = data.kefu_tel
            tvEmail.text = data.gs_email
            tvAbout.text = data.store_about
        }
    }

}
