/*
 * A paged list screen built on BaseListActivity that loads collection entries through
 * TestListPresenter.getMyCollection. Opening a row starts KeChenDetailActivity with that row's
 * kecheng_id.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle

import com.talvetra.basemodel.apublic.base.BaseListActivity
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.RecommendKechenListAdapter

class TestListActivity : BaseListActivity<TestListActivity, TestListPresenter, RecommendKechenBean.TuijianKechengListBean>() {

    override fun getTitle_2(): String {
        // Title text for this screen.
        return "我的收藏"

    }

    override fun initPresenter(): TestListPresenter {
        return TestListPresenter()
    }

    override fun getAdapter(): RecommendKechenListAdapter {
        return RecommendKechenListAdapter(this,mdatas)
    }

    override fun onRefreshOrLoadMoreData() {
        // The base class sets mPage before this is called for refresh or load more.
        mPresenter?.getMyCollection(mPage)
    }

    override fun initData() {
        super.initData()
        // Loads the page held in mPage when the screen opens.
        mPresenter?.getMyCollection(mPage)
        // the list has a header row, so positions start at 1
        mAdapter?.setOnItemClickListener { view, viewHolder, position ->
            val bundle=Bundle()
            // The detail screen reads the id under the key "kechengId".
            bundle.putInt("kechengId",mdatas[position-1].kecheng_id)
            toActivity(KeChenDetailActivity::class.java,bundle)
        }
    }

}
