/*
 * Shows a paged list of orders filtered by a status string from the fragment arguments, and lets
 * rows be cancelled, deleted or opened. Every fetch and change goes through MyOrderListPresenter,
 * which reports back via getMyOrderList, cancelOrderSuccess or deleteOrderSuccess. mPage decides
 * whether a result replaces or extends mdatas, the list shared with the adapter. selectPosition is
 * set when a cancel or delete is requested and read by the matching success callback.
 */
package com.jallerex.jinlipin.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.util.RecyclerViewAnimUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.OrderListBean
import com.jallerex.jinlipin.presenter.MyOrderListPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.pay.MyOrderListActivity
import com.jallerex.jinlipin.ui.adapter.MyOrderListAdapter
import com.jallerex.jinlipin.ui.widget.DeleteWindow

class MyOrderListFragment : BaseFragment<MyOrderListFragment, MyOrderListPresenter, MyOrderListActivity>(), XRecyclerView.LoadingListener {

    var myOrderListAdapter: MyOrderListAdapter? = null
    /**
     * Index into mdatas of the row last chosen for cancel or delete; the success callbacks expect
     * it to still point at that row.
     */
    var selectPosition = 0
    var status = ""
    /**
     * Page of the latest request; 1 means the next result replaces the list.
     */
    var mPage = 1
    /**
     * Passed to the adapter by reference, so changes show after notifyDataSetChanged.
     */
    var mdatas = arrayListOf<OrderListBean.DataBean>()

    override fun initPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_myorderlist
    }

    override fun initView(view: View) {
        super.initView(view)
        status = arguments!!.getString("status", "")

        requireView().findViewById<XRecyclerView>(R.id.listOrder).layoutManager = LinearLayoutManager(activity)
        myOrderListAdapter = MyOrderListAdapter(activity!!, mdatas)
        requireView().findViewById<XRecyclerView>(R.id.listOrder).adapter = myOrderListAdapter
        // Load-more stays off until a result returns a full page.
        requireView().findViewById<XRecyclerView>(R.id.listOrder).isLoadingMoreEnabled = false
        requireView().findViewById<XRecyclerView>(R.id.listOrder).setLoadingListener(this)
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(requireView().findViewById<XRecyclerView>(R.id.listOrder))

        myOrderListAdapter?.setOncancelClickListener {
            // Adapter positions are one ahead of mdatas indexes: position 3 maps to mdatas[2].
            selectPosition = it - 1
            mPresenter?.cancelOrder(mdatas[selectPosition].order_id)
        }

        myOrderListAdapter?.setOnDeleteClickClickListener {
            val mDeleteWindow = DeleteWindow(activity!! as Activity)
            // The delete request is sent only after the user confirms in the window.
            mDeleteWindow.setOnDeleteClickListener {
                selectPosition = it - 1
                mPresenter?.deleteOrder(mdatas[selectPosition].order_id)
            }
            mDeleteWindow.show()
        }

        myOrderListAdapter?.setOnItemClickListener { view, holder, i ->
            val bundle = Bundle()
            // Same one-position offset as the cancel handler.
            bundle.putInt("kechengId", mdatas[i - 1].kecheng_id)
            mActivity?.toActivity(KeChenDetailActivity::class.java, bundle)
        }

    }

    override fun initData() {
        super.initData()
        mPresenter?.getMyOrderList(status, mPage, false)
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            requireView().findViewById<XRecyclerView>(R.id.listOrder).refreshComplete()
        } else
            requireView().findViewById<XRecyclerView>(R.id.listOrder).loadMoreComplete()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the fragment reloads from page 1, dropping any later pages.
        mPage = 1
        mPresenter?.getMyOrderList(status, mPage)
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getMyOrderList(status, mPage)
    }

    override fun onLoadMore() {
        // The result reaches getMyOrderList, which appends because mPage is above 1.
        mPage += 1
        mPresenter?.getMyOrderList(status, mPage)
    }

    fun getMyOrderList(data: OrderListBean) {
        if (mPage == 1)
            mdatas.clear()
        mdatas.addAll(data.data)
        loadDataComplete()

        // A full page suggests more may exist: with limit 10, 10 items keep load-more on, 7 turn
        // it off.
        requireView().findViewById<XRecyclerView>(R.id.listOrder).isLoadingMoreEnabled = data.limit == data.data.size

        requireView().findViewById<XRecyclerView>(R.id.listOrder).adapter!!.notifyDataSetChanged()
        if (mdatas.size == 0) {
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
        } else
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
    }

    fun cancelOrderSuccess() {
        // Updated in place to status 2 instead of refetching.
        mdatas[selectPosition].order_status = 2
        myOrderListAdapter?.notifyDataSetChanged()
    }

    fun deleteOrderSuccess() {
        // Removes by the stored index, so mdatas must not change between request and success.
        mdatas.removeAt(selectPosition)
        myOrderListAdapter?.notifyDataSetChanged()
    }
}
