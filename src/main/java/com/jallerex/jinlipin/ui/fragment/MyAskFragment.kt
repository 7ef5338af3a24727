/*
 * Shows the user's asked questions for one status, taken from the "is_status" argument, in an
 * XRecyclerView with pull-to-refresh and load-more, backed by MyAskPresenter. initData, onResume,
 * onRefresh and onLoadMore all request a page with mPage, and results come back through
 * getMyAskList. That method reads mPage to choose between ending a refresh and ending a load-more,
 * and between replacing and appending mDatas, so mPage must still match the request in flight.
 * Tapping a row opens the question detail screen with that row's tiwen_id.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.util.LgUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.presenter.MyAskPresenter
import com.jallerex.jinlipin.ui.activity.study.MyAskActivity
import com.jallerex.jinlipin.ui.activity.study.MyStudyQuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter

class MyAskFragment : BaseFragment<MyAskFragment, MyAskPresenter, MyAskActivity>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): MyAskPresenter {
        return MyAskPresenter()
    }

    var status = 0
    var mPage = 1

    var mDatas: ArrayList<AskListBean.DataBean> = ArrayList()
    override fun initView(view: View) {
        super.initView(view)
        // Throws if the fragment was created without an arguments bundle; a missing key reads as
        // 0.
        status = arguments!!.getInt("is_status")
        LgUtil.e(status.toString() + "")

        val manager = LinearLayoutManager(activity)
        view.findViewById<XRecyclerView>(R.id.listQuestion).layoutManager = manager
        view.findViewById<XRecyclerView>(R.id.listQuestion).isPullRefreshEnabled = true
        view.findViewById<XRecyclerView>(R.id.listQuestion).isLoadingMoreEnabled = true
        view.findViewById<XRecyclerView>(R.id.listQuestion).setLoadingListener(this)

        val questionAdapter = QuestionAdapter(activity!!, mDatas)
        view.findViewById<XRecyclerView>(R.id.listQuestion).adapter = questionAdapter

        // XRecyclerView counts its refresh header as position 0
        questionAdapter.setOnItemClickListener { view, viewHolder, posistion ->
            val bundle = Bundle()
            // Tapping the first row gives position 1, which reads mDatas[0].
            bundle.putInt("tiwenId", mDatas.get(posistion - 1).tiwen_id)
            mActivity?.toActivity(MyStudyQuestionDetailAty::class.java, bundle)
        }
    }

    override fun initData() {
        super.initData()
        // Passes false as a third argument, while the other requests use the presenter's default
        // for it.
        mPresenter?.getMyAskList(status, mPage, false)
    }

    override fun onResume() {
        super.onResume()
        LgUtil.e(status.toString() + "")
        // Resets to the first page so that every resume reloads the list from the start.
        mPage = 1
        mPresenter?.getMyAskList(status, mPage)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_my_ask
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getMyAskList(status, mPage)
    }

    override fun onLoadMore() {
        // Advanced before the request so that the reply is appended instead of replacing the list.
        mPage++
        mPresenter?.getMyAskList(status, mPage)
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            view!!.findViewById<XRecyclerView>(R.id.listQuestion).refreshComplete()
        } else {
            view!!.findViewById<XRecyclerView>(R.id.listQuestion).loadMoreComplete()
        }
    }

    fun getMyAskList(data: AskListBean) {
        loadDataComplete()
        // With limit 10, a full page of 10 rows keeps load-more on, and 7 rows turns it off as the
        // last page.
        view!!.findViewById<XRecyclerView>(R.id.listQuestion).isLoadingMoreEnabled = data.limit == data.data.size
        if (mPage == 1) {
            mDatas.clear()
        }
        mDatas.addAll(data.data)

        view!!.findViewById<XRecyclerView>(R.id.listQuestion).adapter?.notifyDataSetChanged()

        if (mDatas.size == 0) {
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
        }
        // Hands three counts from the response to the host activity.
        mActivity?.setMsgNum(data.djd_num, data.dpj_num, data.ybh_num)
    }

}
