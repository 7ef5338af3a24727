/*
 * Shows two image buttons inside the main activity that each open AskActivity once the login-check
 * click listener lets the tap through. The first passes a bundle with isNormal set to false.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.ask.AskActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity

class AskFragment :BaseFragment<AskFragment, BasePresenter<AskFragment>, MainActivity>(){
    override fun initPresenter(): BasePresenter<AskFragment> {
        return BasePresenter<AskFragment>()
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<ImageView>(R.id.ivIcodirectional).setOnCheckLoginListener {
            var bundle = Bundle()
            bundle.putBoolean("isNormal", false)
            mActivity?.toActivity(AskActivity::class.java, bundle)
        }
        view.findViewById<ImageView>(R.id.ivNormalAsk).setOnCheckLoginListener {
            // No bundle is passed here, so AskActivity receives no isNormal flag at all rather
            // than an explicit true.
            mActivity?.toActivity(AskActivity::class.java, null)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_ask
    }
}
