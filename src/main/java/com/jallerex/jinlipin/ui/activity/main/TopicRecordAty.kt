/*
 * Shows a paged list of topic records. initData fetches page 1, onRefresh resets to page 1, and
 * onLoadMore advances the page before requesting. getTopicRecordList takes each page, replaces or
 * appends it in mdatas, and stops the matching spinner.
 */
package com.jallerex.jinlipin.ui.activity.main

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TopRecordBean
import com.jallerex.jinlipin.presenter.TopicRecordPresenter
import com.jallerex.jinlipin.ui.adapter.TopicRecordAdapter
import kotlinx.android.synthetic.main.activity_topic_record.*

class TopicRecordAty: BaseActivity<TopicRecordAty,TopicRecordPresenter>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): TopicRecordPresenter {
        return TopicRecordPresenter()
    }

    var mPage = 1
    // This is the same list the adapter holds, so it is changed in place and then notified.
    val mdatas=ArrayList<TopRecordBean.DataBean>()

    override fun initView() {
        super.initView()
        listRecord.layoutManager = LinearLayoutManager(this)
        // Load-more stays disabled until the first page shows whether more rows exist.
        listRecord.setLoadingMoreEnabled(false)
        listRecord.setLoadingListener(this)
        listRecord.adapter = TopicRecordAdapter(this,mdatas)

    }

    override fun initData() {
        super.initData()
        mPresenter?.getTopicRecordList(mPage)
    }

    fun getTopicRecordList(data:TopRecordBean){
        if (mPage== 1) {
            mdatas.clear()
        }
        loadDataComplete()
        mdatas.addAll(data.data)
        // Load-more stays on only while a page comes back full. For example, limit 20 with 20 rows
        // allows another page, while 12 rows ends paging.
        listRecord.setLoadingMoreEnabled(data.limit==data.data.size)
        listRecord.adapter?.notifyDataSetChanged()
    }

    override fun getLayout(): Int {
        return R.layout.activity_topic_record
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getTopicRecordList(mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getTopicRecordList(mPage)

    }

    fun loadDataComplete() {
        // Chooses which spinner to stop from mPage, which still holds the page just received.
        if (mPage== 1) {
            listRecord.refreshComplete()
        } else {
            listRecord.loadMoreComplete()
        }
    }

}
