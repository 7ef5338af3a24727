/*
 * Shows orders as four swipeable pages with a linked tab strip, each page a MyOrderListFragment
 * that receives a "status" argument. initView builds the fragments before installing the adapter,
 * so the pager reads a filled list. tabList and mFragmentList are index-aligned: page i uses
 * fragment i and takes its title from tabList[i].
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.androidkun.xtablayout.XTabLayout
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.fragment.MyOrderListFragment

import java.util.ArrayList

class MyOrderListActivity : BaseActivity<MyOrderListActivity, BasePresenter<MyOrderListActivity>>() {
    var tabList = listOf("全部", "待支付", "已完成", "已关闭")
    var mFragmentList = ArrayList<Fragment>()
    override fun getLayout() = R.layout.activity_my_order_list
    override fun initPresenter() = BasePresenter<MyOrderListActivity>()
    override fun initView() {
        super.initView()
        addFragment()
        findViewById<ViewPager>(R.id.viewPager).adapter = MyFragmentPager(supportFragmentManager)
        findViewById<XTabLayout>(R.id.tabstrip).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other pages
     * stay at most started.
     */
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            // Returns the prebuilt instance for that index and does not create a new fragment.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }

    }

    private fun addFragment() {
        // Index 0 gets an empty status, 1 gets "-1", 2 gets "1" and 3 gets "2". An index beyond 3
        // would get a bundle with no "status" key.
        for (i in tabList.indices) {
            mFragmentList.add(MyOrderListFragment().apply {
                arguments = Bundle().apply {
                    if (i == 0) putString("status", "")
                    if (i == 1) putString("status", "-1")
                    if (i == 2) putString("status", "1")
                    if (i == 3) putString("status", "2")

                }
            })
        }
    }

}
