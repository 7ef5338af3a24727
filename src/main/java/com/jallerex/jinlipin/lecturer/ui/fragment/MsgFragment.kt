/*
 * Shows three message categories as pages of a ViewPager under an XTabLayout and keeps the
 * selected tab and the visible page in step. initView builds one custom tab view for each entry of
 * tabList, attaches a pager adapter that serves mFragmentList, and registers this fragment as a
 * listener on both widgets. Tapping a tab recolours its title and moves the pager. Swiping the
 * pager selects the matching tab, which then runs onTabSelected. setMsgNum shows or hides a red
 * badge on each tab from three counts.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.androidkun.xtablayout.XTabLayout
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.MainActivity

/**
 *  消息
 */
class MsgFragment : BaseFragment<MsgFragment, BasePresenter<MsgFragment>, MainActivity>(), XTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    override fun onTabReselected(tab: XTabLayout.Tab?) {

    }

    override fun onPageSelected(position: Int) {
        // Selecting the tab runs onTabSelected, whose setCurrentItem asks for the page that is
        // already showing.
        view!!.findViewById<XTabLayout>(R.id.tabstrip).getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onTabSelected(tab: XTabLayout.Tab?) {
        // The selected tab's title is drawn in appcolor, and onTabUnselected puts it back to
        // gray333, so only one title is highlighted.
        tab?.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.appcolor))
        tab?.let {
            view!!.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(it.position)
        }
    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.gray333))

    }

    /**
     * Tab titles (activity, service, system messages) pair by index with mFragmentList, so both
     * lists must keep the same order and length.
     */
    var tabList = listOf("活动消息", "服务消息", "系统消息")
    var mFragmentList =
        listOf<Fragment>(
            HuodongMsgFragment(),
            ServiceMsgFrament(),
            SysytemMsgFrament()
        )
    override fun getLayout(): Int {
        return R.layout.fragment_lectyrer_msg
    }

    override fun initPresenter(): BasePresenter<MsgFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        for (i in tabList.indices) {
            val tab = view.findViewById<XTabLayout>(R.id.tabstrip).newTab()
            // Each tab uses an inflated layout that holds the tabTitle text and the msgRed badge
            // that setMsgNum looks up later.
            tab.setCustomView(getTabView(i))
            view.findViewById<XTabLayout>(R.id.tabstrip).addTab(tab)
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        view.findViewById<ViewPager>(R.id.viewPager).adapter = MyFragmentPager(childFragmentManager)
        // The listener is added only after all tabs exist, so adding tabs never calls
        // onTabSelected. For that reason getTabView colours the first title by hand.
        this.view!!.findViewById<XTabLayout>(R.id.tabstrip).addOnTabSelectedListener(this)
        this.view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

    }

    private fun getTabView(index: Int): View? {
        val view: View = View.inflate(activity, R.layout.layout_tab_view_text, null)
        // Tab 0 is the one shown first, but it gets no onTabSelected call, so its highlight is set
        // here.
        if (index == 0) {
            view.findViewById<TextView>(R.id.tabTitle).setTextColor(resources.getColor(R.color.appcolor))
        }
        view.findViewById<TextView>(R.id.tabTitle).setText(tabList.get(index))
        return view
    }

    inner class MyFragmentPager(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the instance held in mFragmentList, so the same fragment object comes back
            // for a position each time.
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList.get(position)
        }

    }

    /**
     * The counts map to tabs by position: hdNum to tab 0, fwNum to tab 1, xtNum to tab 2. A count
     * above zero shows the badge, and zero or less hides it. For example (2, 0, 0) shows only the
     * first badge. A tab with no msgRed view is skipped through the null-safe calls.
     */
    fun setMsgNum(hdNum: Int, fwNum: Int, xtNum: Int) {
        for (i in tabList.indices) {
            var red = view!!.findViewById<XTabLayout>(R.id.tabstrip).getTabAt(i)?.customView?.findViewById<TextView>(
                R.id.msgRed
            )
            if (i == 0) {
                red?.visibility=if(hdNum>0) View.VISIBLE else View.GONE
            }
            if (i == 1) {
                red?.visibility=if(fwNum>0) View.VISIBLE else View.GONE
            }
            if (i == 2) {
                red?.visibility=if(xtNum>0) View.VISIBLE else View.GONE
            }
        }

    }
}
