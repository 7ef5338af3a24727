/*
 * Shows the user's questions in five status tabs, each backed by its own MyAskFragment in a
 * ViewPager. Tabs and pages follow each other both ways: picking a tab sets the pager's current
 * item, and swiping selects the matching tab. Each tab title is a custom view recoloured on
 * selection. setMsgNum toggles a badge on three of the tabs. The starting page comes from the
 * intent's index extra.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.annotation.SuppressLint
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
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.fragment.MyAskFragment
import java.util.Arrays

/**
 * 我的问答
 */

class MyAskActivity : BaseActivity<MyAskActivity, BasePresenter<MyAskActivity>>(), XTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        val tabLayout = findViewById<XTabLayout>(R.id.tabstrip)
        val tab =  tabLayout.getTabAt(position)
        tab?.select()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onTabReselected(tab: XTabLayout.Tab?) {}

    /**
     * Page and tab indices line up because both are built from tabList in the same order.
     */
    override fun onTabSelected(tab: XTabLayout.Tab?) {
        val view = tab?.customView
        view?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.appcolor))   //选中(点击）后字体变色
        if (tab != null) {
            val position = tab.position
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            viewPager.currentItem = position  //设置tab与view联动
        }

    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
        val view = tab?.customView
        view?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(resources.getColor(R.color.gray333))   //未选中(点击）后字体变色
    }


    override fun initPresenter(): BasePresenter<MyAskActivity> = BasePresenter()
    //tab数据
    var tabList:List<String> = Arrays.asList( "未解答", "解答中", "待评价", "已完成", "已驳回")
    /**
     * addFragment fills this before the adapter is set, and the adapter reads it.
     */
    var mFragmentList = ArrayList<Fragment>()

    override fun initView() {
        super.initView()

        // 初始化Tablayout
        for (index in 0 until tabList.size) {
            val newTab = findViewById<XTabLayout>(R.id.tabstrip).newTab()
            newTab.customView = getTabView(index)    //初始化自定义的tutablayout
            findViewById<XTabLayout>(R.id.tabstrip).addTab(newTab)
        }

        addFragment()

        //设置viewpager
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = MyFragmentPager(supportFragmentManager)

        findViewById<XTabLayout>(R.id.tabstrip).addOnTabSelectedListener(this) //设置tablayout点击的监听事件
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        // For any index other than 0, setting currentItem after the listener is attached fires
        // onPageSelected, which selects the matching tab.
        val intExtra = intent.getIntExtra("index", 0)
        findViewById<ViewPager>(R.id.viewPager).currentItem = intExtra
    }

    private fun addFragment() {
        val size = tabList.size

        for (i in 0 until size) {
            val fragment = MyAskFragment()
            val bundle = Bundle()
            // Each fragment receives its tab index as is_status, so page 3 shows status 3.
            bundle.putInt("is_status", i)
            fragment.arguments = bundle
            mFragmentList.add(fragment)
        }
    }

    //Tablayout的样式
    private fun getTabView(currentPosition: Int): View {

        val view = View.inflate(this, R.layout.layout_tab_view_text, null)
        // Only the first tab starts coloured, matching the tab that is selected when tabs are
        // first added.
        if (currentPosition == 0) {
            view.findViewById<TextView>(R.id.tabTitle).setTextColor(resources.getColor(R.color.appcolor))
        }
        view.findViewById<TextView>(R.id.tabTitle).text = tabList[currentPosition]

        return view
    }

    override fun getLayout(): Int = R.layout.activity_my_ask

    //自定义适配器
    @SuppressLint("WrongConstant")
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }
    }

    /**
     * 设置消息数
     */
    fun setMsgNum(wjdMsg: Int, dpjMsg: Int, ybhMsg: Int) {

        // The three counts map to tabs 0, 2 and 4 in that order. A count above zero shows that
        // tab's badge, and zero or less hides it. Other tabs are left untouched.
        for (i in 0 until tabList.size) {
            val tab = findViewById<XTabLayout>(R.id.tabstrip).getTabAt(i)
            val tvMsg = tab?.customView?.findViewById<TextView>(R.id.tvMsg)

            if (i == 0) {
                tvMsg?.visibility = if (wjdMsg >0 ) View.VISIBLE else View.GONE
            }
            if (i == 2) {
                tvMsg?.visibility = if (dpjMsg >0 ) View.VISIBLE else View.GONE
            }
            if (i == 4) {
                tvMsg?.visibility = if (ybhMsg >0 ) View.VISIBLE else View.GONE
            }

        }


    }

}
