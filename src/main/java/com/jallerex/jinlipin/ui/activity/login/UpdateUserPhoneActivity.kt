/*
 * Runs a three-page phone-number change flow in a ViewPager: page 0 sends a code to the current
 * phone, page 1 checks the entered code, and page 2 sends a code to the new phone and submits the
 * change. The pages call back into this activity for sendCode, checkCode and updatePhone, and the
 * presenter reports results through sendCodeSuccess. mSelectPosition tracks the visible page and
 * decides where an incoming code and phone are stored and which page is notified.
 */
package com.jallerex.jinlipin.ui.activity.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.UpdateUserPhonePresenter
import com.jallerex.jinlipin.ui.fragment.UpdatePhoneOneFragment
import com.jallerex.jinlipin.ui.fragment.UpdatePhoneThreeFragment
import com.jallerex.jinlipin.ui.fragment.UpdatePhoneTwoFragment
import kotlinx.android.synthetic.main.activity_update_user_phone.*

/**
 * @describe 修改手机
 */
class UpdateUserPhoneActivity : BaseActivity<UpdateUserPhoneActivity, UpdateUserPhonePresenter>() {

    // Index of the page last shown through showFragment; back navigation and sendCodeSuccess
    // branch on it.
    var mSelectPosition = 0
    var fragmentList = arrayListOf<Fragment>()
    // Code and phone stored from sendCodeSuccess while on page 0 or 1; checkCode compares against
    // code.
    var code: String = ""
    var userPhone: String = ""
    // Code and phone stored from sendCodeSuccess on page 2, passed to the presenter with the new
    // values.
    var updateCode: String = ""
    var updatePhone: String = ""

    override fun initPresenter(): UpdateUserPhonePresenter = UpdateUserPhonePresenter()

    override fun getLayout() = R.layout.activity_update_user_phone

    override fun initView() {
        super.initView()
        addFragment()
        showFragment(0)
        head.setOnBackListener {
            onback()
        }
    }

    override fun onBackPressed() {
        onback()
    }

    // Steps back one page, for example from page 2 to page 1, and closes the activity only from
    // page 0.
    private fun onback() {
        if (mSelectPosition != 0)
            showFragment(mSelectPosition - 1)
        else finish()
    }

    private fun addFragment() {
        fragmentList.add(UpdatePhoneOneFragment())
        fragmentList.add(UpdatePhoneTwoFragment())
        fragmentList.add(UpdatePhoneThreeFragment())
        viewpage.adapter = UpdatephoneFragmentAdapter(supportFragmentManager)
    }

    inner class UpdatephoneFragmentAdapter(fr: FragmentManager) : FragmentStatePagerAdapter(fr) {
        override fun getCount() = fragmentList.size
        override fun getItem(position: Int) = fragmentList[position]
    }

    // Titles exist only for positions 0 to 2; any other value still moves the pager but leaves the
    // title unchanged.
    fun showFragment(position: Int) {
        mSelectPosition = position
        when (position) {
            0 -> head.setTitle("修改手机号")
            1 -> head.setTitle("填写验证码")
            2 -> head.setTitle("新手机号")
        }
        closeInputMethod()
        viewpage.currentItem = position
    }

    fun sendCode(userPhone: String, type: Int) {
        mPresenter?.sendCode(userPhone, type)
    }

    fun sendCodeSuccess(code: String, userPhone: String) {
        if (mSelectPosition != 2) {
            this.userPhone = userPhone
            this.code = code
            // showFragment(1) sets mSelectPosition to 1, so the next check also holds and page 1
            // is notified right after it opens.
            if (mSelectPosition == 0) showFragment(1)
            if (mSelectPosition == 1) (fragmentList[mSelectPosition] as UpdatePhoneTwoFragment).sendCodeSuccess()
        } else {
            updateCode = code
            updatePhone = userPhone
            (fragmentList[mSelectPosition] as UpdatePhoneThreeFragment).sendCodeSuccess()
        }
    }

    // Compares against the code stored from the first send and advances to page 2 only on an exact
    // string match.
    fun checkCode(code: String): Boolean {
        if (this.code == code) {
            showFragment(2)
            return true
        } else {
            ToastUtil.showToast("请输入正确的验证码")
        }
        return false
    }

    // Sends the new phone and entered code together with the phone and code stored on page 2.
    fun updatePhone(phone: String, code: String) {
        mPresenter?.updatePhone(phone, updatePhone, code, updateCode)
    }

}
