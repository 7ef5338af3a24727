/*
 * Hosts three QuestionFragment pages in a ViewPager tied to an XTabLayout, one page per label in
 * tabList. Three title TextViews are restyled whenever the selected page changes. certId is read
 * from SPUtils in initView. It is replaced when MainSelectQuesitionCertAty returns with request
 * and result codes both 100.
 */
package com.jallerex.jinlipin.ui.activity.question

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.SPUtils
import com.androidkun.xtablayout.XTabLayout
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.main.MainSelectQuesitionCertAty
import com.jallerex.jinlipin.ui.fragment.QuestionFragment

class QuestionActivity : BaseActivity<QuestionActivity, BasePresenter<QuestionActivity>>(), ViewPager.OnPageChangeListener {

    /**
     * The order of labels sets each page's fragment type: index plus one gives types 1, 2 and 3.
     */
    var tabList = listOf("全部","最热","最新")
    val viewList = ArrayList<TextView>()
    var mFragmentList = ArrayList<Fragment>()
    var certId = 0

    override fun getLayout(): Int {
        return R.layout.activity_quesition
    }

    override fun initPresenter(): BasePresenter<QuestionActivity> {
        return BasePresenter()
    }


    override fun initView() {
        super.initView()

        // The stored value must be an Int because of the cast; 0 is the default when nothing is
        // stored.
        certId = SPUtils.get(this@QuestionActivity, Constants.CERT_ID, 0) as Int

        // The order of these views must match page indexes, since onPageSelected styles
        // viewList[position].
        viewList.addAll(listOf(findViewById<TextView>(R.id.title1), findViewById<TextView>(R.id.title2), findViewById<TextView>(R.id.title3)))
        // This must run before the adapter is set, because getCount and getItem read
        // mFragmentList.
        addFragment()
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter = MyFragmentPager(supportFragmentManager)
        findViewById<XTabLayout>(R.id.tabstrip).setupWithViewPager(findViewById(R.id.viewPager))
        // ViewPager does not call onPageSelected for the first page, so at start the titles look
        // however the layout sets them.
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        findViewById<TextView>(R.id.tvSelect).setOnClickListener {
            toActivityResult(MainSelectQuesitionCertAty::class.java,100)
        }
    }

    private fun addFragment() {
        tabList.forEach{
            // indexOf returns the first match, which works because the labels are distinct; for
            // example, the third label at index 2 gets types 3.
            val id = tabList.indexOf(it)
            mFragmentList.add(QuestionFragment().apply {
                arguments= Bundle().apply {
                    putInt("types",id+1)
                }
            })
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // For position 1, title2 gets the blue shape and white text, while title1 and title3 get a
        // white background and gray text.
        for (i in 0 until viewList.size) {
            if (i == position) {
                viewList[i].setBackgroundResource(R.drawable.button_circle_shape_5_blue)
                viewList[i].setTextColor(resources.getColor(R.color.white))
            } else {
                viewList[i].setBackgroundColor(resources.getColor(R.color.white))
                viewList[i].setTextColor(resources.getColor(R.color.gray999))
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Only the current page's fragment reaches RESUMED. getItem hands back the prebuilt instances
     * from mFragmentList instead of creating new ones.
     */
    inner class MyFragmentPager(fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }


        override fun getCount(): Int {
            return mFragmentList.size
        }
        /**
         * These labels become the tab texts through setupWithViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 100) {
            // A missing result intent or extra sets certId to 0.
            certId=data?.getIntExtra("certId",0) ?: 0
        }
    }

}
