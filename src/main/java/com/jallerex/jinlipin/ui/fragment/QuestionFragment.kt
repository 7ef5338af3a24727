/*
 * Shows a paged question list for the `types` value passed in the fragment arguments, with
 * pull-to-refresh and load-more. Both `initData` and `onResume` reset `mPage` to 1 and ask the
 * presenter for the first page. The presenter answers through `getQuestionList`. The shared
 * `mPage` decides whether results replace or extend `mDatas`, and which loading indicator is
 * stopped.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.presenter.QuestionListPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionActivity
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter
import kotlinx.android.synthetic.main.fragment_question.view.*

class QuestionFragment : BaseFragment<QuestionFragment, QuestionListPresenter, QuestionActivity>(), XRecyclerView.LoadingListener {
    var types: Int = 1
    var mPage = 1
    // The same list instance is handed to `QuestionAdapter`, so later clear/addAll calls show up
    // after `notifyDataSetChanged`.
    var mDatas = ArrayList<AskListBean.DataBean>()

    override fun initPresenter(): QuestionListPresenter {
        return QuestionListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_question
    }

    override fun initView(view: View) {
        super.initView(view)
        view.listQuestion.layoutManager = LinearLayoutManager(activity)
        view.listQuestion.setLoadingMoreEnabled(false)
        view.listQuestion.setLoadingListener(this)
        // `arguments!!` throws if the fragment was created without arguments.
        types = arguments!!.getInt("types")

        val adapter = QuestionAdapter(activity!!, mDatas)
        view.listQuestion.adapter = adapter

        adapter.setOnItemClickListener { view, holder, position ->
            val bundle = Bundle().apply {
                // Position is shifted down by one to index `mDatas`, e.g. position 1 opens
                // `mDatas[0]`.
                putInt("tiwenId", mDatas[position - 1].tiwen_id)
            }
            mActivity?.toActivity(QuestionDetailAty::class.java, bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPage = 1
        mPresenter?.getQuestionList(mActivity?.certId, types, mPage, false)
    }

    override fun onResume() {
        super.onResume()
        mPage = 1
        mPresenter?.getQuestionList(mActivity?.certId, types, mPage, false)
    }

    //    刷新数据结束
    fun loadDataCompelete() {
        // Page 1 came from a refresh, so the refresh indicator is stopped; later pages stop the
        // load-more indicator.
        if (mPage == 1) {
            view!!.listQuestion.refreshComplete()
        } else {
            view!!.listQuestion.loadMoreComplete()
        }
    }

//    获取数据
fun getQuestionList(data: AskListBean) {
    // A first page replaces the list and later pages append, e.g. page 2 adds to page 1's items.
    if (mPage == 1) {
        mDatas.clear()
    }

    mDatas.addAll(data.data)//数据

    loadDataCompelete()
    // Load-more stays on only for a full page: with `limit` 10, receiving 10 items keeps it on,
    // while 7 turns it off.
    view!!.listQuestion.setLoadingMoreEnabled(data.limit == data.data.size)
    view!!.listQuestion.adapter?.notifyDataSetChanged()
}

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getQuestionList(mActivity?.certId, types, mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getQuestionList(mActivity?.certId, types, mPage)
    }
}
