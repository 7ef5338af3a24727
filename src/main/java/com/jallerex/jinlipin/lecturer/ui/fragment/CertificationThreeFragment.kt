/*
 * Final step of lecturer certification. Its only action is the next button, which closes the host
 * certification activity and ends the whole flow.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.view.View
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty

/**
 * Description: 第三步fragment，点击下一步关闭认证页面
 */
class CertificationThreeFragment : BaseFragment<CertificationThreeFragment, BasePresenter<CertificationThreeFragment>, LecturerCertificationAty> (){

    override fun getLayout(): Int {
        return R.layout.fragment_certification_three
    }

    override fun initPresenter(): BasePresenter<CertificationThreeFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // Nothing happens if the fragment is no longer attached to its activity.
            mActivity?.finish()
        }
    }
}
