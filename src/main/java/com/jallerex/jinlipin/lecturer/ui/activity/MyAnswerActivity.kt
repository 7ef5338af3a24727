/*
 * Shows three tabs of answers, each backed by its own MyAnswerFragment in a ViewPager. initView
 * builds the tab views, one fragment per tab with a numeric status, and the pager adapter, then
 * links tab strip and pager. The tab listeners recolour titles and move the pager, and
 * onPageSelected selects the matching tab, so the two stay in step. setMsgNum lets callers toggle
 * red markers on tabs.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.androidkun.xtablayout.XTabLayout
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.fragment.MyAnswerFragment
import kotlinx.android.synthetic.main.activity_lecturer_my_answer.*

class MyAnswerActivity : BaseActivity<MyAnswerActivity, BasePresenter<MyAnswerActivity>>(), XTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    override fun getLayout(): Int {
        return R.layout.activity_lecturer_my_answer
    }

    override fun initPresenter(): BasePresenter<MyAnswerActivity> {
        return BasePresenter()
    }

    // Tab order sets each title, each fragment's status and each pager page, so all three line up
    // by index.
    var tabList = listOf("待解答", "未评价", "已完成")
    var mFragmentList = ArrayList<Fragment>()

    override fun initView() {
        super.initView()
        for (i in 0 until tabList.size) {
            val tab = tabstrip.newTab()
            tab.customView = getTabView(i)
            tabstrip.addTab(tab)
        }

        // indexOf returns the first match, so titles must stay distinct; the current list yields
        // statuses 1, 2 and 3.
        tabList.forEach {
            mFragmentList.add(MyAnswerFragment().apply {
                arguments = Bundle().apply {
                    // status is the 1-based tab index
                    putInt("status", tabList.indexOf(it) + 1)
                }
            })
        }
        // The fragment list is filled before the adapter is set, because getCount and getItem read
        // it directly.
        viewPager.adapter = MyFragmentPager(supportFragmentManager)
        tabstrip.addOnTabSelectedListener(this)
        viewPager.addOnPageChangeListener(this)
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        viewPager.offscreenPageLimit = 2
    }

    private fun getTabView(index: Int): View {
        val v: View = View.inflate(this, R.layout.layout_tab_view_text, null)
        // Only the first tab starts highlighted, matching the pager's initial page 0; later
        // colours are changed by onTabSelected and onTabUnselected.
        if (index == 0) {
            val tabTitle = v.findViewById<TextView>(R.id.tabTitle)
            tabTitle.setTextColor(resources.getColor(R.color.appcolor))
        }
        v.findViewById<TextView>(R.id.tabTitle).text = tabList[index]
        return v
    }

    // A count above zero makes the red marker on its tab visible, otherwise GONE; only tabs 0 and
    // 1 are touched, so setMsgNum(3, 0, 5) shows the first marker and hides the second.
    fun setMsgNum(jdnum: Int, pjnum: Int, wcnum: Int) {
        for (i in 0 until tabList.size) {
            if (i == 0) {
                tabstrip.getTabAt(i)?.customView?.findViewById<TextView>(R.id.msgRed)?.visibility =
                    if (jdnum > 0) View.VISIBLE else View.GONE
            }
            if (i == 1) {
                tabstrip.getTabAt(i)?.customView?.findViewById<TextView>(R.id.msgRed)?.visibility =
                    if (pjnum > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onTabReselected(p0: XTabLayout.Tab?) {}

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
        if (tab != null) {
            tab.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.gray333))
        }
    }

    override fun onTabSelected(tab: XTabLayout.Tab?) {
        if (tab != null) {
            tab.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.appcolor))
        }
        if (tab != null) {
            viewPager.currentItem = tab.position
        }
    }


    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        tabstrip.getTabAt(position)?.select()
    }

    // Returns the prebuilt fragments from mFragmentList rather than creating a new one per
    // position.
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }

    }

}
