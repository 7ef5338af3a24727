/*
 * Shows a paged bill list with pull-to-refresh and load-more. The current page number decides
 * whether results replace or extend the list, and which loading indicator is stopped. The
 * presenter's getBillDetail result comes back through getBillDetail here. Tapping an item routes
 * to the order detail screen with that row's order_id.
 */
package com.jallerex.jinlipin.ui.activity.pay

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.route.RouteManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BillDetailBean
import com.jallerex.jinlipin.presenter.BillDetailPresenter
import com.jallerex.jinlipin.ui.adapter.BillDetailAdapter
import kotlinx.android.synthetic.main.activity_bill_detail.*

class BillDetailActivity : BaseActivity<BillDetailActivity, BillDetailPresenter>(),
        XRecyclerView.LoadingListener {

    // Page 1 means a refresh. Results then replace the list and the refresh indicator is stopped.
    // Higher pages append and stop the load-more indicator instead.
    var mPage = 1
    // Changed in place by getBillDetail, which then notifies the adapter, so the adapter must keep
    // reading this same list.
    var mdatas = ArrayList<BillDetailBean.DataBean>()

    override fun getLayout() = R.layout.activity_bill_detail
    override fun initPresenter() = BillDetailPresenter()

    override fun initView() {
        super.initView()
        listDetail.layoutManager = LinearLayoutManager(this)

        val adapter = BillDetailAdapter(this, mdatas)
        listDetail.adapter = adapter
        // Load-more stays off until a response shows a full page.
        listDetail.setLoadingMoreEnabled(false)
        listDetail.setLoadingListener(this)

        adapter.setOnItemClickListener { view, holder, i ->
            val bundle = Bundle()
            // position is offset by the list header
            bundle.putInt("id", mdatas[i-1].order_id)
            RouteManager.getInstance()
                    .builder()
                    .setRoute("lecturer/order/detail")
                    .setParms(bundle)
                    .start()
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getBillDetail(mPage)
    }

    fun loadDataComplete() {
        if (mPage == 1)
            listDetail.refreshComplete()
        else
            listDetail.loadMoreComplete()
    }

    fun getBillDetail(data: BillDetailBean) {
        loadDataComplete()
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // A full page keeps load-more on; for example, limit 10 with 10 rows returned. A short
        // page, such as 7 rows, turns it off as the last page.
        listDetail.setLoadingMoreEnabled(data.limit == data.data.size)
        listDetail.adapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getBillDetail(mPage)
    }

    override fun onLoadMore() {
        // The page number is raised before the request, so the response is treated as an append.
        mPage++
        mPresenter?.getBillDetail(mPage)
    }
}
