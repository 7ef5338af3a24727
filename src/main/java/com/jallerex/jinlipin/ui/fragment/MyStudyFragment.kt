/*
 * Shows the user's study summary screen. initView wires six tappable views to open other screens
 * through the host activity, and initData and every onResume ask the presenter for study data.
 * getMyStudyData takes that data and fills the horizontal course list, the numeric counters and,
 * through setRadarData, a five-value radar chart. Both data methods dereference view with !!, so
 * they must only run while the fragment's view exists.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.util.LgUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyStudyBean
import com.jallerex.jinlipin.presenter.MyStudyPresenter
import com.jallerex.jinlipin.ui.activity.course.MyKechenActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.activity.me.MyExamQuestionAty
import com.jallerex.jinlipin.ui.activity.me.UserPageActivity
import com.jallerex.jinlipin.ui.activity.study.MyAskActivity
import com.jallerex.jinlipin.ui.activity.study.MyCollectionAty
import com.jallerex.jinlipin.ui.activity.study.StudyReportActivity
import com.jallerex.jinlipin.ui.activity.study.WatchMyCourselListAty
import com.jallerex.jinlipin.ui.adapter.MyStudyKechenAdapter
import kotlinx.android.synthetic.main.activity_my_study.view.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MyStudyFragment : BaseFragment<MyStudyFragment, MyStudyPresenter, MainActivity>() {
    override fun getLayout(): Int {
        return R.layout.activity_my_study
    }
    override fun initPresenter(): MyStudyPresenter {
        return MyStudyPresenter()
    }
    override fun initView(view: View) {
        super.initView(view)
        view. tvMore.setOnClickListener {
            mActivity?.toActivity(MyKechenActivity::class.java,null)
        }
        view. itemMyQuesition.setOnClickListener {
            mActivity?.toActivity(MyAskActivity::class.java,null)
        }
        view. itemCollection.setOnClickListener {
            mActivity?.toActivity(MyCollectionAty::class.java,null)
        }
        view. tvReport.setOnClickListener {
            mActivity?.toActivity(StudyReportActivity::class.java,null)
        }
        view. itemNote.setOnClickListener {
            mActivity?.toActivity(UserPageActivity::class.java,null)
        }
        view. itemTiku.setOnClickListener {
            mActivity?.toActivity(MyExamQuestionAty::class.java,null)
        }
    }
    override fun initData() {
        super.initData()
        mPresenter?.getMyStudyData()
    }
    /**
     * Requesting again here reloads the counters each time the fragment comes back to the
     * foreground, such as after returning from a screen opened by one of the click handlers.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getMyStudyData()
    }

    fun getMyStudyData(data:MyStudyBean.DataBean){
        // An empty course list hides both the header row and the list rather than leaving an empty
        // horizontal strip.
        if (data.kecheng_list.size>0){
            view!!.listKechen.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            val myKechenAdapter = MyStudyKechenAdapter(
                activity!!,data.kecheng_list)
            view!!.listKechen.adapter = myKechenAdapter
            // The lambda captures this call's data, so position i indexes the same list that was
            // handed to the adapter; the tapped course's title and id go to the course screen in
            // the bundle.
            myKechenAdapter.setOnItemClickListener { view, holder, i ->
                //                    课程中心 课程列表
                val bundle = Bundle()
                bundle.putString("title",data.kecheng_list[i].kecheng_title)
                bundle.putInt("id",data.kecheng_list[i].kecheng_id)
                mActivity?.toActivity(WatchMyCourselListAty::class.java,bundle)
            }
            view!!.itemKeChen.visibility = View.VISIBLE
            view!!.listKechen.visibility = View.VISIBLE
        }else{
            view!!.itemKeChen.visibility = View.GONE
            view!!.listKechen.visibility = View.GONE
        }
        val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val studyTimeFormat = format.format(data.leiji_study.toDouble() / 3600)
        // If parsing fails, the total falls back to 0.0.
        val studyTimeHour = try { studyTimeFormat.toDouble() } catch (e: Exception) { 0.0 }
        //今日学习时间
        view!!.tvTime.text = (data.today_study/60).toString()
        //连续打卡
        view!!.tvQiandao.text = data.lianxu_study.toString()
        //学习总时间
        view!!.tvHour.text = if (Math.floor(studyTimeHour)==studyTimeHour)studyTimeHour.toInt().toString() else studyTimeHour.toString()
        //提问问题
        view!!.tvWenti.text = data.tiwen_num.toString()
        //错题
        view!!.tvcuoti.text = data.error_dati_num.toString()
        //学习时长
        if (data.study_shichang==Math.floor(data.study_shichang)){
            // Whole values drop the trailing ".0", e.g. 3.0 shows as "3" while 2.5 stays "2.5".
            view!!.tvStudy.text = data.study_shichang.toInt().toString()
        }else view!!.tvStudy.text = data.study_shichang.toString()
        //雷达图
        setRadarData(data)
    }


    /**
     * Turns each radar axis into an achieved-over-target ratio capped at 1.0; e.g. video_time_day
     * 900 against z_video_time_day 1800 gives 0.5. A zero target makes the double division
     * Infinity, which the cap turns into 1.0, while 0/0 gives NaN, which passes the cap unchanged.
     */
    fun setRadarData(  data:MyStudyBean.DataBean){
        //学习频率（当日） video_time_day
        val v_day =  data.video_time_day.toDouble()/ data.z_video_time_day.toDouble()
        val study_fengcha = if (v_day>1)1.0 else v_day
        //累计学习时长 video_time_leiji
        val xuexi_time = (data.video_time_leiji/60).toDouble()/data.z_video_time_leiji.toDouble()
        val xuexi_time_duan = if (xuexi_time>1)1.0 else xuexi_time
        //精讲笔记 biji_count
        val note_biji = data.biji_count.toDouble()/data.z_biji_count.toDouble()
        val note_biji_fen = if (note_biji>1)1.0  else note_biji
        //知识分享 kecheng_count
        val zsfx = data.kecheng_count.toDouble()/data.z_kecheng_count.toDouble()
        val zsfxfenduan = if (zsfx>1)1.0  else zsfx
        //好奇心 jiesuo_tiwen_count
        val haoqixin = data.jiesuo_tiwen_count.toDouble()/data.z_jiesuo_tiwen_count.toDouble()
        val hanqixin_dou = if (haoqixin>1)1.0 else haoqixin
        LgUtil.e("持续性 $study_fengcha 学习时间  $xuexi_time_duan  笔记$note_biji_fen   知识分享$zsfxfenduan  好奇心$hanqixin_dou")
        // The array order (frequency, study time, curiosity, sharing, notes) differs from the
        // order the ratios are computed and logged in, so reordering it changes which axis each
        // value lands on.
        view!!.radarview.setData(arrayOf(study_fengcha,xuexi_time_duan,hanqixin_dou,zsfxfenduan,note_biji_fen))
    }
}
