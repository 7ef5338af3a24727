/*
 * Hosts a tabbed pager with one BeansDetailFragment per title in tabList, giving each fragment a
 * "type" argument equal to its tab position plus one. The start tab comes from the "index" extra
 * and defaults to 0. addFragment must fill mFragmentList before the adapter is set, since the
 * pager's count and items come from that list.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.fragment.BeansDetailFragment

import kotlinx.android.synthetic.main.activity_beans_detail.*

/**
 * 简介: 金豆明细界面
 */
class BeansDetailActivity : BaseActivity<BeansDetailActivity, BasePresenter<BeansDetailActivity>>() {


    var tabList = listOf("消费明细", "兑换记录")
    var mFragmentList: ArrayList<Fragment> = ArrayList()

    override fun initPresenter(): BasePresenter<BeansDetailActivity> {
        return BasePresenter()
    }

    override fun initView() {
        super.initView()
        addFragment()

        var index = intent.getIntExtra("index", 0)
        viewPager.adapter = MyFragmentPager(supportFragmentManager)
        // Runs after the adapter is set, so the tabs take their labels from getPageTitle.
        tabstrip.setupWithViewPager(viewPager)
        viewPager.setCurrentItem(index)
    }


    private fun addFragment() {
        for (i in 0 until tabList.size) {
            // Tab 0 (消费明细) gets type 1 and tab 1 (兑换记录) gets type 2.
            mFragmentList.add(BeansDetailFragment().apply { arguments = Bundle().apply { putInt("type", i + 1) } })
        }
    }

    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Returns the instances built in addFragment rather than creating new ones.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_beans_detail
    }
}
