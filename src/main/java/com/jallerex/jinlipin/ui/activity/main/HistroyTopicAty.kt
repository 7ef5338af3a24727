/*
 * Shows a paged history list, and tapping an item opens the question-bank screen with that item's
 * tiku_id. initData loads page 1, pull-to-refresh resets mPage to 1 and load-more increments it,
 * and each of these requests a page through the presenter. getHistroyTopicList clears the list for
 * page 1, appends on later pages, and leaves load-more on only while a full page comes back,
 * meaning data.size equals limit.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.presenter.HistroyTopicPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity
import com.jallerex.jinlipin.ui.adapter.HistroyTopicAdapter
import kotlinx.android.synthetic.main.activity_histroy_topic.*

class HistroyTopicAty : BaseActivity<HistroyTopicAty, HistroyTopicPresenter>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): HistroyTopicPresenter {
        return HistroyTopicPresenter()
    }

    // Page number used by both the requests and the clear-or-append choice in getHistroyTopicList.
    var mPage = 1
    override fun getLayout(): Int {
        return R.layout.activity_histroy_topic
    }

    override fun initView() {
        super.initView()
        listTopic.layoutManager = LinearLayoutManager(this)
        listTopic.setLoadingListener(this)
        val myAdapter = HistroyTopicAdapter(this, mdatas)
        listTopic.adapter = myAdapter
        // XRecyclerView counts its refresh header, so positions start at 1
        myAdapter.setOnItemClickListener { view, holder, position ->
            val bundle = Bundle()
            bundle.putInt("tikuId", mdatas[position-1].tiku_id)
            toActivity(QuestionBankActivity::class.java,bundle)
        }
    }
    override fun initData() {
        super.initData()
        mPresenter?.getHistroyTopicList(mPage)
    }

    val mdatas = ArrayList<TikuListBean.DataBean>()
    fun getHistroyTopicList(data: TikuListBean) {
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // mPage decides which indicator stops here: page 1 ends the refresh and page 3 ends
        // load-more.
        loadDataComplete()
        listTopic.setLoadingMoreEnabled(data.limit==data.data.size)
        listTopic.adapter?.notifyDataSetChanged()
    }

    fun loadDataComplete() {
        if (mPage == 1) listTopic.refreshComplete() else listTopic.loadMoreComplete()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getHistroyTopicList(mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getHistroyTopicList(mPage)
    }
}
