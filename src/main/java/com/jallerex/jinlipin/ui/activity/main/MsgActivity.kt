/*
 * Shows three message lists, each one a fragment in a ViewPager under a tab strip whose tabs use
 * custom views. The activity listens to both the tabs and the pager, so swiping selects the
 * matching tab and tapping a tab moves the pager. Tab text turns appcolor when selected and
 * gray333 when not. The "msgType" intent extra picks the opening page, and setMsgNum toggles a
 * marker on each tab from three counts.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.route.ClassPath
import com.androidkun.xtablayout.XTabLayout
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.fragment.HuodongMsgFragment
import com.jallerex.jinlipin.ui.fragment.ServiceMsgFrament
import com.jallerex.jinlipin.ui.fragment.SysytemMsgFrament
import kotlinx.android.synthetic.main.activity_msg.*

@ClassPath(path = "app/msg")
class MsgActivity : BaseActivity<MsgActivity,BasePresenter<MsgActivity>>() ,XTabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener{
    // Titles here and mFragmentList are indexed by the same position, so their order must match.
    var tabList = listOf(
        "活动消息",
        "服务消息",
        "系统消息"
    )
    var mFragmentList: List<Fragment> = listOf(
        HuodongMsgFragment(),
        ServiceMsgFrament(),
        SysytemMsgFrament()
    )
    override fun onTabReselected(tab: XTabLayout.Tab?) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Selecting the tab reaches onTabSelected, which then asks the pager for the page it
        // already shows.
        val tabAt = findViewById<XTabLayout>(R.id.tabstrip).getTabAt(position)
        tabAt?.select()

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onTabSelected(tab: XTabLayout.Tab?) {
        // Only custom views that contain a tabTitle view are recolored.
        tab?.customView?.let {
            val textview = it.findViewById<TextView>(R.id.tabTitle)
            if (textview != null) {
                textview.setTextColor(resources.getColor(R.color.appcolor))
            }

        }
        if (tab != null) {
            val position = tab.position
            viewPager.setCurrentItem(position)
        }
    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {

        tab?.customView?.let {
            val textview = it.findViewById<TextView>(R.id.tabTitle)
            if (textview != null) {
                textview.setTextColor(resources.getColor(R.color.gray333))
            }

        }
    }

    override fun initPresenter(): BasePresenter<MsgActivity> {
        return BasePresenter()
    }

    override fun initView() {
        super.initView()
        val msgType = intent.getIntExtra("msgType",0)


        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab never reaches onTabSelected. getTabView colors tab 0 itself for that reason.
        for (i in tabList.indices) {
            val tabView = tabstrip.newTab()
            tabView.customView = getTabView(i)
            tabstrip.addTab(tabView)
        }
        val myFragmentPager = MyFragmentPager(supportFragmentManager)

        viewPager.adapter = myFragmentPager
        tabstrip.addOnTabSelectedListener(this)
        viewPager.addOnPageChangeListener(this)
        // Example: msgType 1 opens page 2, 2 opens page 0, and 3 opens page 1. A value of 0, a
        // missing extra or any other value leaves page 0. Because the pager listener is already
        // attached, a change here also selects and colors the matching tab.
        when(msgType){
            1 ->{
                viewPager.setCurrentItem(2)
            }
            2 ->{
                viewPager.setCurrentItem(0)
            }
            3 ->{
                viewPager.setCurrentItem(1)
            }

        }
    }
    private fun getTabView(index: Int): View {
        val view = View.inflate(this, R.layout.layout_tab_view_text, null)
        if (index == 0) {
            view.findViewById<TextView>(R.id.tabTitle)
                .setTextColor(resources.getColor(R.color.appcolor))
        }
        view.findViewById<TextView>(R.id.tabTitle).text = tabList[index]
        return view
    }
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the other
    // pages stay at most STARTED.
    @SuppressLint("WrongConstant")
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * Returns the instances held in mFragmentList rather than building new ones.
         */
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

    }

    /**
     *
     * @param hdNum 活动消息  数量
     * @param fwNum 服务消息
     * @param xtNum 系统消息
     */

    fun setMsgNum(hdNum: Int, fwNum: Int, xtNum: Int) {
        // Each tab's find_msg view is shown when its count is above zero and set to GONE
        // otherwise. For example, setMsgNum(2, 0, 5) marks only the first and third tabs. Tabs
        // whose custom view lacks find_msg are skipped.
        for (i in tabList.indices) {
            val tabAt = findViewById<XTabLayout>(R.id.tabstrip).getTabAt(i)
            val textView = tabAt?.customView?.findViewById<TextView>(R.id.find_msg)
            if (i == 0 && textView != null) {
                textView.visibility = if (hdNum > 0) View.VISIBLE else View.GONE
            }
            if (i == 1 && textView != null) {
                textView.visibility = if (fwNum > 0) View.VISIBLE else View.GONE
            }
            if (i == 2 && textView != null) {
                textView.visibility = if (xtNum > 0) View.VISIBLE else View.GONE
            }

        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_msg
    }


}
