/*
 * Activity that shows the activity_my_study layout with a plain BasePresenter and adds no
 * behaviour beyond the base class setup.
 */
package com.jallerex.jinlipin.ui.activity

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R

class MyStudyActivity : BaseActivity<MyStudyActivity, BasePresenter<MyStudyActivity>>() {
    override fun getLayout(): Int {
        return R.layout.activity_my_study
    }

    override fun initPresenter(): BasePresenter<MyStudyActivity> {
        return BasePresenter()
    }

    override fun initView() {
        super.initView()
    }
}
