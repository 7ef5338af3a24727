/*
 * Shows date and option pickers built on the pickerview library and hands the user's choice back
 * through a Kotlin callback. Each public method builds a fresh picker, configures it, registers a
 * select listener that formats or looks up the result, and shows it. Several methods use
 * reflection to reach private fields inside the library's views (the wheel holder, the year and
 * month wheels, the title and button text views) in order to limit month choices or resize text.
 * Those lookups depend on the exact private field names in the library class.
 */
package com.talvetra.basemodel.apublic.util

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.R
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.lib.WheelView
import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.bigkoo.pickerview.view.WheelOptions

import java.util.Calendar
import java.util.Date

object PickerViewUtil {
    /**
     *+选择生日
     */
    fun showTimeView(context: Context, date : (String) -> Unit) {
        val pvTime = TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY)
        // The year range ends at the year before the current one, so if the current year is Y the
        // wheel runs 1950 to Y-1.
        pvTime.setRange(1950, Calendar.getInstance()[Calendar.YEAR]-1)
        pvTime.setTime(Date())
        pvTime.setCyclic(false)
        pvTime.setTitle(context.getString(R.string.select_birthday))
        pvTime.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(selectedDate: Date) {
                // The chosen date reaches the caller only as the string from TimeUtil.formatDate4,
                // never as a Date.
                val time : String = TimeUtil.formatDate4(selectedDate)
                date.invoke(time)
            }
        })
        pvTime.show()
    }

    /**
     * 选择年月
     */
    fun showTimeView1(context: Context,title:String,date: (String) -> Unit) {
        val pvTime = TimePickerView(context, TimePickerView.Type.YEAR_MONTH)
        val nowYear = Calendar.getInstance()[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so nowMonth + 1 is the current month in 1..12 form.
        val nowMonth = Calendar.getInstance()[Calendar.MONTH]
        // Unlike the birthday picker, this range includes the current year, so the last year item
        // is the current year.
        pvTime.setRange(1950, nowYear)
        pvTime.setTime(Date())
        pvTime.setCyclic(false)
        pvTime.setTitle(title)

        //反射设置日期
        val wheelTimeFied = pvTime.javaClass.getDeclaredField("wheelTime")
        wheelTimeFied.setAccessible(true)
        val wheelTime = wheelTimeFied.get(pvTime)

        //获取月控件的引用
        val monthFied = wheelTime.javaClass.getDeclaredField("wv_month")
        monthFied.setAccessible(true)
        val wvMonth = monthFied.get(wheelTime) as WheelView

        val yearFied = wheelTime.javaClass.getDeclaredField("wv_year")
        yearFied.setAccessible(true)
        val wvYear = yearFied.get(wheelTime) as WheelView
        //滚动到最后
        wvYear.setCurrentItem(wvYear.getItemsCount() - 1)
        //月份只显示到当前月
        wvMonth.setAdapter(NumericWheelAdapter(1, nowMonth +1))
        wvYear.setOnItemSelectedListener(object :OnItemSelectedListener{
            override fun onItemSelected(index: Int) {
                LgUtil.e(index.toString())
                // Only the last year index is the current year, so any other year gets all twelve
                // months back.
                if (index != wvYear.getItemsCount()-1){
                    LgUtil.e("不是今年")
                    wvMonth.setAdapter(NumericWheelAdapter(1, 12))
                }else{
                    LgUtil.e("今年")
                    wvMonth.setAdapter(NumericWheelAdapter(1, nowMonth +1))
                    // With nowMonth + 1 items, index nowMonth is the last one, so the wheel lands
                    // on the current month.
                    wvMonth.setCurrentItem(nowMonth)
                }

            }

        })
        pvTime.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(selectedDate: Date) {
                val time : String = TimeUtil.formatDate6(selectedDate)
                date.invoke(time)
            }
        })
        pvTime.show()
    }
    /**
     *+选择性别
     */
    fun selectSex(context: Context,select: (String) -> Unit) {
        val options1Items = ArrayList<String>()
        options1Items.add(context.getString(R.string.men))
        options1Items.add(context.getString(R.string.woman))
        val pvOptions = OptionsPickerView<String>(context)
        pvOptions.setPicker(options1Items)
        pvOptions.setTitle("请选择性别")
        try {
            val picker = pvOptions.javaClass.getDeclaredField("wheelOptions")
            // setPickerviewTitle throws if the confirm button field is null. The catch below
            // absorbs that, but the options wheel resize after it is then skipped.
            PickerViewUtil.setPickerviewTitle(pvOptions)
            picker.isAccessible = true
            // The options1 wheel is looked up inside the library's wheel view and enlarged to 20f.
            val wheelOptions = picker[pvOptions] as WheelOptions<*>
            wheelOptions?.view?.findViewById<WheelView>(com.bigkoo.pickerview.R.id.options1)
                ?.setTextSize(20f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pvOptions.setCyclic(false)
        pvOptions.show()
        pvOptions.setOnoptionsSelectListener(object :OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                // options1 is an index into options1Items, so 0 returns the men string and 1
                // returns the woman string.
                select.invoke( options1Items[options1])
            }
        } )
    }
    /**
     * 公用弹窗
     */
    fun showWindow(context: Context,data: ArrayList<String>
        ,title: String,select: (Int) -> Unit
    ) {
        val pvOptions = OptionsPickerView<String>(context)
        // Only the first wheel is filled, so the callback gets the index of the chosen entry in
        // data.
        pvOptions.setPicker(data )
        pvOptions.setTitle(title)
        try {
            val picker = pvOptions.javaClass.getDeclaredField("wheelOptions")
            PickerViewUtil.setPickerviewTitle(pvOptions)
            picker.isAccessible = true
            val wheelOptions = picker[pvOptions] as WheelOptions<*>
            wheelOptions?.view?.findViewById<WheelView>(com.bigkoo.pickerview.R.id.options1)
                ?.setTextSize(20f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pvOptions.setCyclic(false)
        pvOptions.show()

        pvOptions.setOnoptionsSelectListener(object :OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                select.invoke(options1)
            }
        } )

    }

    /**
     * Sets the title, confirm and cancel text to 16f through the library's private fields. A
     * missing confirm button is a hard failure (NullPointerException), while a null title or
     * cancel button is simply skipped.
     */
    private fun setPickerviewTitle( optionsPickerView:OptionsPickerView<String>) {
        val tvTitleFied = optionsPickerView.javaClass.getDeclaredField("tvTitle")
        val tvBtnSureFied = optionsPickerView.javaClass.getDeclaredField("btnSubmit")
        val tvBtnCanceFied = optionsPickerView.javaClass.getDeclaredField("btnCancel")
        tvTitleFied.setAccessible(true)
        tvBtnSureFied.setAccessible(true)
        tvBtnCanceFied.setAccessible(true)
        val tvTitle = tvTitleFied.get(optionsPickerView) as TextView?
        val tvBtnSure = tvBtnSureFied.get(optionsPickerView) as TextView?
        val tvBtnCance = tvBtnCanceFied.get(optionsPickerView) as TextView?
        if (tvBtnSure is TextView){
            LgUtil.e((tvBtnSure is TextView).toString() )
        }else{
            throw  NullPointerException()
        }

        if (tvTitle != null) {
            tvTitle.textSize = 16f
        }
       try {
           tvBtnSure.textSize = 16f
           if (tvBtnCance != null) {
               tvBtnCance.textSize = 16f
           }
       }catch (e1:Exception){}
    }



}
