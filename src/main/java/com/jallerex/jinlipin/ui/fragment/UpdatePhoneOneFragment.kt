/*
 * The first step of changing the phone number. It shows the stored mobile from App.userInfo and,
 * on Next, asks the host UpdateUserPhoneActivity to send a code to that number with argument 4.
 */
package com.jallerex.jinlipin.ui.fragment

import android.view.View

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.login.UpdateUserPhoneActivity
import kotlinx.android.synthetic.main.fragment_update_phone_one.view.*

class UpdatePhoneOneFragment :BaseFragment<UpdatePhoneOneFragment, BasePresenter<UpdatePhoneOneFragment>,UpdateUserPhoneActivity>(){

    override fun getLayout(): Int {
        return R.layout.fragment_update_phone_one
    }

    override fun initPresenter(): BasePresenter<UpdatePhoneOneFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Displays the number the code will be sent to.
        view.tvPhone.text= App.userInfo.user_mobile
        next()
    }

    private fun next() {
        // Uses the fragment's own view, so it must run after that view exists, as it does when
        // called from initView.
        view!!.tvNext.setOnClickListener {
            mActivity?.sendCode(App.userInfo.user_mobile,4)
        }
    }

}
