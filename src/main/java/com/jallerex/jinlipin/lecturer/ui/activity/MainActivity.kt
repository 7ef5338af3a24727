/*
 * Hosts three tab fragments switched by a radio group. All three are added once, and each tab
 * switch shows one fragment and hides the others. Hidden fragments are capped at STARTED, so only
 * the visible one is resumed. Message counts are passed on to the message tab.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.route.ClassPath
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.fragment.MainFragment
import com.jallerex.jinlipin.lecturer.ui.fragment.MeFragment
import com.jallerex.jinlipin.lecturer.ui.fragment.MsgFragment

@ClassPath(path = "lecturer/main")
class MainActivity : BaseActivity<MainActivity, BasePresenter<MainActivity>>() {

    var fragmentList = arrayListOf<Fragment>()

    override fun getLayout() = R.layout.activity_lecturer_main

    override fun initPresenter() = BasePresenter<MainActivity>()

    override fun initView() {
        super.initView()
        // The listener is set before initFragment because initFragment checks rbMe and relies on
        // this listener to display the tab.
        findViewById<RadioGroup>(R.id.radiogroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbHome -> {
                    showFragment(0)
                }
                R.id.rbMsg -> {
                    showFragment(1)
                }
                R.id.rbMe -> {
                    showFragment(2)
                }
            }
        }
        initFragment()
    }

    private fun initFragment() {
        var rbMe = findViewById<RadioButton>(R.id.rbMe)
        fragmentList.add(MainFragment())
        fragmentList.add(MsgFragment())
        fragmentList.add(MeFragment())
        val ft = supportFragmentManager.beginTransaction()
        for (f in fragmentList) {
            ft.add(R.id.frame, f)
            // Every fragment starts with a RESUMED cap; showFragment later lowers the cap on the
            // hidden ones.
            ft.setMaxLifecycle(f, Lifecycle.State.RESUMED)
        }
        ft.commit()
        rbMe.isChecked = true
    }

    private fun showFragment(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        // The visible tab is raised back to RESUMED, and the others drop to STARTED. For example,
        // showFragment(1) resumes MsgFragment and holds MainFragment and MeFragment at STARTED.
        ft.setMaxLifecycle(fragmentList[position], Lifecycle.State.RESUMED)
        ft.show(fragmentList[position])
        for (i in 0 until fragmentList.size) {
            if (i != position) {
                ft.hide(fragmentList[i])
                ft.setMaxLifecycle(fragmentList[i], Lifecycle.State.STARTED)
            }
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * The cast relies on MsgFragment being at index 1 in fragmentList.
     */
    fun setMsgNum(hdNum: Int, fwNum: Int, xtNum: Int) {

        (fragmentList[1] as MsgFragment).setMsgNum(hdNum, fwNum, xtNum)
    }

}
