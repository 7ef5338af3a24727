/*
 * Hosts four coupon lists in a ViewPager with tabs, each page a MyCouponsFragment given a status
 * filter. initView builds all the fragments up front in addFragment before it attaches the
 * adapter. The adapter hands back the prebuilt fragment for each position, and the tab strip takes
 * its titles from tabList at the same index.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.fragment.MyCouponsFragment
import kotlinx.android.synthetic.main.activity_my_coupons.*

import java.util.Arrays

class MyCouponsActivity : BaseActivity<MyCouponsActivity, BasePresenter<MyCouponsActivity>>() {

    override fun initPresenter(): BasePresenter<MyCouponsActivity> {
        return BasePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_coupons
    }

    var tabList = Arrays.asList("全部", "未使用", "已使用", "已过期")
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    override fun initView() {
        super.initView()
        addFragment()
        viewPager.adapter = MyFragmentPager(supportFragmentManager)
        tabstrip.setupWithViewPager(viewPager)
    }

    private fun addFragment() {
        for (i in tabList.indices) {
            mFragmentList.add(MyCouponsFragment().apply {
                val bundle = Bundle()
                // The status is the tab index minus one, so the tabs get -1, 0, 1 and 2 in tabList
                // order; reordering tabList changes which filter each title shows.
                bundle.putInt("status", i - 1)
                arguments = bundle
            })
        }
    }

    inner class MyFragmentPager(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
