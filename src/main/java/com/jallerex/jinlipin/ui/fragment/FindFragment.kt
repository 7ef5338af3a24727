/*
 * Builds one child page per category in App.cateList, passing each page its category id through
 * arguments, and shows the pages in a view pager whose tabs come from the same list. The adapter
 * reads pages from mFragmentList and titles from tabList by the same index, so both lists must
 * keep the same length and order. The find icon opens RelaseActivity through
 * setOnCheckLoginListener.
 */
package com.jallerex.jinlipin.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.find.RelaseActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import kotlinx.android.synthetic.main.fragment_find.view.*

class FindFragment :  BaseFragment<FindFragment, BasePresenter<FindFragment>,MainActivity>() {
    // Holds App.cateList itself rather than a copy; titles are looked up here by page index, so it
    // must match mFragmentList position for position.
    val tabList = App.cateList
    var mFragmentList = ArrayList<FindChildFragment>()

    override fun initPresenter(): BasePresenter<FindFragment> {
        return BasePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_find
    }

    override fun initView(view: View) {
        super.initView(view)
        // Must run before the adapter is set, because the adapter takes its page count from
        // mFragmentList.
        addFragment()
        view.viewPager.adapter=MyFragmentPager(childFragmentManager)
        // 0: scrollable tabs, 1: centered gravity
        view.tabstrip.setTabMode(0)
        view.tabstrip.setTabGravity(1)
        view.tabstrip.setupWithViewPager(view.viewPager)


        view.ivFind.setOnCheckLoginListener {
            mActivity?.toActivity(RelaseActivity::class.java, null)
        }
    }
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches onResume, while
    // its neighbours stay started.
    @SuppressLint("WrongConstant")
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getCount(): Int {
            return mFragmentList.size
        }
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position].title
        }
    }
    private fun addFragment(){
        for (item in tabList){
            val  fragment= FindChildFragment()
            val bundle = Bundle()
            bundle.putInt("cateId",item.cate_id)
            fragment.arguments = bundle
            mFragmentList.add(fragment)
        }

    }

}
