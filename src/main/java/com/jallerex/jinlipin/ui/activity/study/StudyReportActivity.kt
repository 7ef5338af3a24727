/*
 * Shows a study report screen: initData asks the presenter for the report, and getMyStudyReport
 * fills the page from the returned StudyReportBean. Three recommendation sections each get a list
 * with its own adapter, or are hidden when their list is empty. Two of those sections open a
 * detail screen on click. A three-column grid shows nine statistics built from parallel lists of
 * labels, icons, units and values, which must keep the same order and length. A progress bar and
 * two text views show the user's points against a 10000-point scale.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.StudyReportBean
import com.jallerex.jinlipin.presenter.StudyReportPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.ui.adapter.RecommendKechenListAdapter
import com.jallerex.jinlipin.ui.adapter.StudyGridAdapter
import com.jallerex.jinlipin.ui.adapter.TiKuAdapter

import kotlinx.android.synthetic.main.activity_study_report.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class StudyReportActivity : BaseActivity<StudyReportActivity, StudyReportPresenter>() {
    /**
     * Grid labels; entry i pairs with img[i], unitList[i] and chengji[i] in getMyStudyReport, so
     * all four lists must keep the same order.
     */
    var list = listOf("今日学习", "连续学习", "累计学习", "提问数", "错题数量", "模考成绩", "课堂提问", "老师点评", "老师阅卷")
    override fun getLayout(): Int {
        return R.layout.activity_study_report
    }

    override fun initData() {
        super.initData()
        mPresenter?.getMyStudyReport()

    }

    override fun initPresenter(): StudyReportPresenter {
      return  StudyReportPresenter()
    }

    fun getMyStudyReport( data: StudyReportBean){
           // The scroll view becomes visible here, once a report is bound.
           scrollView.visibility=View.VISIBLE
        if (data.tuijian_kecheng_list.size>0) {
            listKechen.setLayoutManager(LinearLayoutManager(this))
            val adapter = RecommendKechenListAdapter(this, data.tuijian_kecheng_list)
            listKechen.setNestedScrollingEnabled(false)
            listKechen.adapter = adapter
            adapter.setOnItemClickListener { view, holder, position ->
                val bundle = Bundle()
                // The click position indexes the same list the adapter was built from, so the id
                // sent matches the tapped row.
                bundle.putInt("kechengId", data.tuijian_kecheng_list.get(position).kecheng_id)
                toActivity(KeChenDetailActivity::class.java, bundle)

            }
        }else{
            kechen.visibility=View.GONE
        }
        if (data.tuijian_tiku_list.size>0) {
        listTiku.setLayoutManager(LinearLayoutManager(this))
        listTiku.setNestedScrollingEnabled(false)
        listTiku.adapter = TiKuAdapter(this, data.tuijian_tiku_list)
        }else{
            tiku.visibility=View.GONE
        }
        if (data.tuijian_huida_list.size>0) {
            listQuestion.setLayoutManager(LinearLayoutManager(this))
            listQuestion.setNestedScrollingEnabled(false)
            val adapter = QuestionAdapter(this, data.tuijian_huida_list)
            listQuestion.adapter = adapter
            adapter.setOnItemClickListener { view, holder, position ->
                val bundle = Bundle()
                bundle.putInt("tiwenId", data.tuijian_huida_list.get(position).tiwen_id)

                toActivity(QuestionDetailAty::class.java, bundle)

            }
        }else{
            wenda.visibility=View.GONE
        }
        val img = listOf(R.mipmap.icon_xuexi, R.mipmap.icon_lianxuqiandao, R.mipmap.icon_leijixiaoshi, R.mipmap.icon_tiwen,
                R.mipmap.icon_cuoti, R.mipmap.icon_exam, R.mipmap.icon_tiwen_orange, R.mipmap.icon_remark, R.mipmap.icon_exam_manager)
        listStudy.setLayoutManager(GridLayoutManager(this, 3))
        listStudy.setNestedScrollingEnabled(false)
        val unitList = listOf("分钟", "天", "小时", "个", "题", "分", "个", "次", "次")
        var dpData = data.data
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT))//格式化小数
        var temp = df.format(dpData.leiji_study / 3600);//返回的是String类
        var df1: Double = 0.0
        try {
            df1 = temp.toDouble()
        }catch (e:Exception){}
        // Today's study time is divided by 60 and floored, e.g. 150 gives 2; the values follow the
        // label order in list.
        val chengji = listOf(Math.floor((dpData.today_study / 60).toDouble()), dpData.lianxu_study, df1, dpData.tiwen_num, dpData.error_dati_num, dpData.chengji, dpData.ketang_tiwen, dpData.dianping, dpData.yuejuan)
        listStudy.setAdapter(StudyGridAdapter(this, list, img, unitList, chengji))
        tvPinjia.text = dpData.pj_nr

        // Points at or above 10000 fill the bar; below that the share of 10000 is truncated to a
        // whole percent, e.g. 2550 gives 25.
        if (dpData.user_xuefen>=10000){
            progress.setProgress(100)
        }else{
            progress.setProgress(((dpData.user_xuefen / 10000.toDouble())*100).toInt())
        }
        tvLv.text = dpData.dengji_title
        // The points are floored before display, e.g. 2550.8 shows as 2550 with the unit appended.
        tvXueFen.text = Math.floor(dpData.user_xuefen).toInt().toString() + "分"
    }

}
