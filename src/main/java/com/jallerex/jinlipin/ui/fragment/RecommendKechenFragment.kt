/*
 * Fills a course-recommendation screen with three optional sections: recommended courses, question
 * banks and answered questions. `initData` requests data once for the host activity's `kechengId`.
 * The presenter passes the result back through `getRecommendKechenData`. Each section gets its
 * list set up only when its list is non-empty, and otherwise its container view is hidden.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.presenter.RecommendKechenPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.study.MyStudyQuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.ui.adapter.RecommendKechenListAdapter
import com.jallerex.jinlipin.ui.adapter.TiKuAdapter
import kotlinx.android.synthetic.main.fragment_recommend_kechen.view.*

class RecommendKechenFragment : BaseFragment<RecommendKechenFragment, RecommendKechenPresenter, KeChenDetailActivity>() {
    override fun initPresenter(): RecommendKechenPresenter {
        return RecommendKechenPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_recommend_kechen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Returns the base class's view unchanged.
        return view
    }

    override fun initData() {
        super.initData()
        // Falls back to course id 0 when the host activity or its id is null.
        mPresenter?.getRecommendKechenData(mActivity?.kechengId ?: 0)
    }

    fun getRecommendKechenData(data: RecommendKechenBean) {
        if (data.tuijian_kecheng_list.size > 0) {
            view!!.listKechen.layoutManager = LinearLayoutManager(activity)
            val adapter = RecommendKechenListAdapter(activity!!, data.tuijian_kecheng_list)
            // Nested scrolling is turned off on each list so it does not take part in nested
            // scrolling with an enclosing scroll container.
            view!!.listKechen.isNestedScrollingEnabled = false
            view!!.listKechen.adapter = adapter

            adapter.setOnItemClickListener { view, holder, position ->
                val bundle = Bundle().apply {
                    putInt("kechengId", data.tuijian_kecheng_list[position].kecheng_id)
                }
                mActivity?.toActivity(KeChenDetailActivity::class.java, bundle)
                // The current course page is finished after the new one starts, so picking a
                // recommendation swaps pages instead of stacking them.
                mActivity?.finish()
            }
        } else {
            // With no recommended courses, the whole `kechen` section is hidden, not just left as
            // an empty list.
            view!!.kechen.visibility = View.GONE
        }
        if (data.tuijian_tiku_list.size > 0) {
            view!!.listTiku.layoutManager = LinearLayoutManager(activity)
            view!!.listTiku.isNestedScrollingEnabled = false
            view!!.listTiku.adapter = TiKuAdapter(activity!!, data.tuijian_tiku_list)
        } else {
            view!!.tiku.visibility = View.GONE
        }
        if (data.tuijian_huida_list.size > 0) {
            view!!.listQuestion.layoutManager = LinearLayoutManager(activity)
            view!!.listQuestion.isNestedScrollingEnabled = false
            val adapter = QuestionAdapter(activity!!, data.tuijian_huida_list)
            view!!.listQuestion.adapter = adapter

            adapter.setOnItemClickListener { view, holder, position ->
                if(App.checkUserLogin()){
                    val bundle = Bundle().apply {
                        // Position indexes `tuijian_huida_list` directly, with no offset as in
                        // `QuestionFragment`.
                        putInt("tiwenId", data.tuijian_huida_list[position].tiwen_id)
                    }
                    mActivity?.toActivity(MyStudyQuestionDetailAty::class.java, bundle)
                }
            }
        } else {
            view!!.wenda.visibility = View.GONE
        }

    }
}
