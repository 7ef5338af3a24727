/*
 * Lists the user's saved courses through MyCollectionPresenter, with pull-to-refresh and paging.
 * getMyCollectionList receives each page's result. mPage decides whether that result replaces or
 * extends mdatas, and whether the refresh or the load-more state is closed. Load-more stays off
 * until a full page arrives.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyCollectBean
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.presenter.MyCollectionPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.RecommendKechenListAdapter

/**
 * 我的收藏
 */
class MyCollectionAty : BaseActivity<MyCollectionAty, MyCollectionPresenter>(), XRecyclerView.LoadingListener {

    /**
     * A value of 1 means the next result replaces the list and ends a refresh. Higher values
     * append and end a load-more.
     */
    var mPage = 1;
    var mdatas = ArrayList<RecommendKechenBean.TuijianKechengListBean>()

    override fun initPresenter(): MyCollectionPresenter = MyCollectionPresenter()

    override fun initView() {
        super.initView()
        findViewById<XRecyclerView>(R.id.listCollection).layoutManager = LinearLayoutManager(this)
        val adapter = RecommendKechenListAdapter(this, mdatas)
        findViewById<XRecyclerView>(R.id.listCollection).adapter = adapter
        // Starts off, and getMyCollectionList turns it on only when a page comes back full.
        findViewById<XRecyclerView>(R.id.listCollection).setLoadingMoreEnabled(false)
        findViewById<XRecyclerView>(R.id.listCollection).setLoadingListener(this)
        adapter.setOnItemClickListener { view, holder, position ->
            // 跳转课程详情
            val b = Bundle()
            // XRecyclerView counts its refresh header as an item, so position 1 maps to mdatas[0].
            b.putInt("kechengId", mdatas[position - 1].kecheng_id)
            toActivity(KeChenDetailActivity::class.java, b)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen comes back, so the list is rebuilt after
        // returning from course details.
        mPage = 1
        mPresenter?.getMyCollection(mPage)
    }

    fun loadDataComplete() {
        // This has to run before getMyCollectionList changes mdatas, so the spinner matching the
        // current mPage stops.
        if (mPage == 1)
            findViewById<XRecyclerView>(R.id.listCollection).refreshComplete()
        else
            findViewById<XRecyclerView>(R.id.listCollection).loadMoreComplete()
    }

    fun getMyCollectionList(data: MyCollectBean) {
        loadDataComplete()
        if (mPage == 1)
            mdatas.clear()
        mdatas.addAll(data.data)
        // A page exactly as long as limit may have more after it. For example, limit 10 with 7
        // items turns load-more off.
        findViewById<XRecyclerView>(R.id.listCollection).setLoadingMoreEnabled(data.limit == data.data.size)
        findViewById<XRecyclerView>(R.id.listCollection).adapter?.notifyDataSetChanged()

        // An empty result on page 1 clears the list and shows the no-data text.
        if (mdatas.size == 0) {
            findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
        }
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getMyCollection(mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getMyCollection(mPage)
    }

    override fun getLayout(): Int = R.layout.activity_my_collection
}
