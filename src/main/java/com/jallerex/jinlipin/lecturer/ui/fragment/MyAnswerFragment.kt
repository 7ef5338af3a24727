/*
 * Shows a paged list of the lecturer's answered questions, filtered by a status value read from
 * the arguments. onResume and pull-to-refresh reset mPage to 1, and load-more increments it; both
 * then ask MyAnswerPresenter for that page. The presenter answers through getMyAnsertList. That
 * call stops the matching refresh or load-more indicator, replaces or appends rows in mDatas, and
 * passes three counts to the host activity. Tapping a row opens QuestionDetailActivity with that
 * question's tiwen_id.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.MyAnswerActivity
import com.jallerex.jinlipin.lecturer.ui.activity.QuestionDetailActivity
import com.jallerex.jinlipin.lecturer.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean
import com.jallerex.jinlipin.lecturer.ui.presenter.MyAnswerPresenter

/**
 * 我的回答
 */
class MyAnswerFragment : BaseFragment<MyAnswerFragment, MyAnswerPresenter, MyAnswerActivity>(),XRecyclerView.LoadingListener {


    override fun onRefresh() {
        mPage=1
        mPresenter?.getMyAnsertList(status,mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getMyAnsertList(status,mPage)
    }

    var status = 1
    var mPage=1
    override fun getLayout(): Int {
        return R.layout.fragment_lecturer_my_answer
    }


    override fun initPresenter(): MyAnswerPresenter {
        return MyAnswerPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Falls back to 1 when the "status" key is absent. The arguments bundle itself must be
        // set, or the !! throws.
        status = arguments!!.getInt("status", 1)
        view.findViewById<XRecyclerView>(R.id.listAnwser).apply {
            // Load-more stays off until a reply shows a full page.
            setLoadingMoreEnabled(false)
            setLoadingListener(this@MyAnswerFragment)
            layoutManager = LinearLayoutManager(activity)
            val adapter = QuestionAdapter(activity!!, mDatas)
            this.adapter = adapter
            adapter.setOnItemClickListener { view, holder, position ->
                var bundle = Bundle().apply {
                    putInt(
                        "tiwenId",
                        mDatas.get(position-1).tiwen_id
                    )
                }
                mActivity?.toActivity(QuestionDetailActivity::class.java, bundle)

            }
        }
    }
    override  fun onResume() {
       super.onResume()
        mPage=1
        mPresenter?.getMyAnsertList(status,mPage)
    }
    var mDatas = arrayListOf<QuestionListBean.DataBean>()
    /**
     * mPage picks which indicator to stop, so this must run before mPage changes again.
     */
    fun loadDataCompelete(){
        if(mPage==1){
            view!!.findViewById<XRecyclerView>(R.id.listAnwser).refreshComplete()
        }else{
            view!!.findViewById<XRecyclerView>(R.id.listAnwser).loadMoreComplete()
        }
    }

    fun getMyAnsertList(data: QuestionListBean) {
        // A page as long as limit may have more after it. With limit 10, a reply of 10 rows
        // enables load-more and a reply of 7 disables it.
        view!!.findViewById<XRecyclerView>(R.id.listAnwser).setLoadingMoreEnabled(data.limit==data.data.size)
        loadDataCompelete()
        if(mPage==1){
            mDatas.clear()
        }
        mDatas.addAll(data.data)
        view!!.findViewById<XRecyclerView>(R.id.listAnwser).adapter!!.notifyDataSetChanged()
        // Counts are passed in the order djd_num, dpj_num, ywc_num.
        mActivity?.setMsgNum(data.djd_num,data.dpj_num,data.ywc_num)
    }
}
