/*
 * Shows two tabbed pages of IncomeDetailFragment, created with 0 and 1, in a ViewPager, plus a
 * year-month picker. When the user picks a month, it is stored in time and shown in tvSelectTime,
 * and then only the visible page is refreshed. The tab title and fragment lists are built with the
 * activity, so they already exist when initView installs the adapter. setMoney writes the income
 * and expense totals into two text views.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.TimeUtil
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.lib.WheelView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.fragment.IncomeDetailFragment
import kotlinx.android.synthetic.main.activity_lecturer_incomedetail.*

import java.util.Calendar
import java.util.Date

class IncomeDetailActivity : BaseActivity<IncomeDetailActivity, BasePresenter<IncomeDetailActivity>>() {
    override fun getLayout() = R.layout.activity_lecturer_incomedetail
    override fun initPresenter() = BasePresenter<IncomeDetailActivity>()
    /**
     * Holds the last picked month, formatted by TimeUtil.formatDate6. It stays empty until the
     * picker is confirmed.
     */
    var time: String =""


    override fun initView() {
        super.initView()
        // The "index" extra picks the starting tab and defaults to the first one.
        val index = intent.getIntExtra("index",0)
        val adapter = MyFragmentPager(supportFragmentManager)
        viewPager.adapter = adapter
        tabstrip.setupWithViewPager(viewPager)
        viewPager.currentItem = index
        tvSelectTime.setOnClickListener {
            showTimeView()
        }
    }

    /**
     * Titles match mFragmentList by position. getPageTitle indexes this list with positions
     * bounded by mFragmentList.size, so both lists must have the same length.
     */
    var tabList = listOf("余额明细","铂金豆明细")
    /**
     * These instances are created once, and getItem always returns the same objects.
     */
    var mFragmentList = listOf(IncomeDetailFragment.newInstance(0), IncomeDetailFragment.newInstance(1))
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)  {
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


    fun showTimeView() {
        val pvTime = TimePickerView(this, TimePickerView.Type.YEAR_MONTH)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so month + 1 is the calendar number of the current month.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        // The range covers eight years: the current year Y and the seven before it, from Y-7 to Y.
        pvTime.setRange(year - 7, year)

        pvTime.setTime(Date())
        pvTime.setCyclic(false)
        // The picker exposes no API for its wheels, so they are reached by reflection
        val field = pvTime.javaClass.getDeclaredField("wheelTime")!!
        field.isAccessible = true
        val wheelTime = field.get(pvTime)!!
        val field3 = wheelTime.javaClass.getDeclaredField("wv_month")!!
        field3.isAccessible = true
        val field4 = wheelTime.javaClass.getDeclaredField("wv_year")!!
        field4.isAccessible = true
        val wv_month = field3.get(wheelTime) as WheelView
        val wv_year = field4.get(wheelTime) as WheelView
        // The last wheel item is the current year, because the range ends at year.
        wv_year.currentItem = wv_year.itemsCount - 1
        // For the current year, only months up to now are offered. For example, a MONTH of 4 gives
        // 1 to 5.
        wv_month.adapter = NumericWheelAdapter(1, month + 1)

        // Limit the months of the current year to the ones already passed
        wv_year.setOnItemSelectedListener {
            LgUtil.e(it.toString())
            // Any index other than the last one is an earlier year, so all twelve months are
            // allowed.
            if (it != wv_year.itemsCount - 1) {
                LgUtil.e("不是今年")
                wv_month.adapter = NumericWheelAdapter(1, 12)
            } else {
                LgUtil.e("今年")
                wv_month.adapter = NumericWheelAdapter(1, month + 1)
                // The adapter starts at 1, so index month points at the current month.
                wv_month.currentItem = month
            }
        }
        pvTime.setOnTimeSelectListener { date ->
            val formatDate6 = TimeUtil.formatDate6(date)
            time = formatDate6
            tvSelectTime.text = formatDate6
            (viewPager.adapter!!.instantiateItem(viewPager, viewPager.currentItem) as IncomeDetailFragment).onRefresh()

        }
        pvTime.show()
    }

    fun setMoney(shouru_money: Double, zhichu_money: Double) {
        // Both values use the default Double formatting, so 3.0 shows as "3.0" and not "3.00".
        tvIncome.text = "收入：￥$shouru_money"
        tvZhichu.text = "支出：￥$zhichu_money"
    }

}
