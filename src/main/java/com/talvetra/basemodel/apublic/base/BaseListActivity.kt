/*
 * Activity base for a paged list with pull-to-refresh and load-more. A pull sets mPage back to 1
 * and reaching the end raises it by one; both then call onRefreshOrLoadMoreData, where the
 * subclass fetches that page and hands the rows to setListData. That method stops the matching
 * loading indicator, replaces or extends mdatas, enables load-more only when told to and shows the
 * empty text when no rows are held.
 */
package com.talvetra.basemodel.apublic.base

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.R
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView

import kotlinx.android.synthetic.main.activity_base_list.*

/*适合list加载  刷新的页面*/
abstract class BaseListActivity<V : BaseView, T : BasePresenter<V>, D> : BaseActivity<V, T>(), XRecyclerView.LoadingListener {
    /*数据*/
    var mdatas = ArrayList<D>();
    /*adapter*/
    var mAdapter: BaseRecyclerAdapter<D>? = null
    /*当前页数*/
    protected var mPage = 1

    override fun getLayout(): Int {
        return R.layout.activity_base_list
    }

    abstract fun getAdapter(): BaseRecyclerAdapter<D>

    abstract fun getTitle_2(): String

    override fun onRefresh() {
        mPage = 1;
        onRefreshOrLoadMoreData()
    }

    override fun onLoadMore() {
        mPage++;
        onRefreshOrLoadMoreData()
    }

    abstract fun onRefreshOrLoadMoreData()
    fun setListData(data: List<D>, hasLoadMore: Boolean) {
        loadDataComplete();
        // Page 1 replaces the rows and later pages append: 20 rows plus a page-2 result of 10 give
        // 30.
        if (mPage == 1)
            mdatas.clear()
        mdatas.addAll(data)
        list.setLoadingMoreEnabled(hasLoadMore)
        // Only the list's adapter is notified, so that adapter must read mdatas for new rows to
        // appear.
        list.adapter?.notifyDataSetChanged()
        if (mdatas.size == 0) {
            tvNodata.visibility = View.VISIBLE;
        } else {
            tvNodata.visibility = View.GONE;
        }
    }

    fun loadDataComplete() {
        // mPage picks the indicator: page 1 ends the refresh, any later page ends load-more.
        if (mPage == 1) {
            list.refreshComplete()
        } else {
            list.loadMoreComplete()
        }
    }
    fun listLayoutManger(): RecyclerView.LayoutManager? {
        return null

    }

    override fun initView() {
        super.initView()
        (head as HeadLayout).setTitle(getTitle_2())
        // Load-more stays off until setListData is told that more pages exist.
        list.setLoadingMoreEnabled(false)
        list.setLoadingListener(this)
        val manager = listLayoutManger()
        if (manager != null) {
            list.setLayoutManager(manager);
        } else {
            list.setLayoutManager(LinearLayoutManager(this));
        }

        val adapter = getAdapter()
        if (adapter != null) {
            mAdapter = adapter;
            list.setAdapter(mAdapter);
        }

    }

    fun setPullEnable(pull: Boolean) {
        list.setPullRefreshEnabled(pull)
    }
}
