/*
 * Shows the service-message list, fetching pages through MsgPresenter.getMsgList with the fixed
 * first argument 3 and the current mPage. Each onResume goes through onRefresh, so the list
 * reloads from page 1 whenever the fragment comes back. The success callback merges rows into
 * mdatas, decides whether load-more stays available, switches the tvNodata placeholder and reports
 * three counts to the host MainActivity. mPage is shared between the request and loadDataComplete,
 * which uses it to pick the indicator to stop.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BaseView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.MainActivity
import com.jallerex.jinlipin.lecturer.ui.adapter.ServiceMsgAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean
import com.jallerex.jinlipin.lecturer.ui.presenter.MsgPresenter

/**
 * 服务消息
 */
class ServiceMsgFrament : BaseFragment<BaseView, MsgPresenter, MainActivity>(),
    XRecyclerView.LoadingListener {
    override fun onRefresh() {
        mPage = 1
        getMsgData()
    }

    override fun onLoadMore() {
        mPage++
        getMsgData()
    }

    /**
     * The adapter gets this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows.
     */
    var mdatas = arrayListOf<MsgBean.DataBean>()
    override fun getLayout(): Int {
        return R.layout.lecturer_fragment_msg
    }

    override fun initPresenter(): MsgPresenter {
        return MsgPresenter()
    }

    /**
     * Starts at 1, and onRefresh sets it back to 1.
     */
    var mPage = 1

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<XRecyclerView>(R.id.listMsg).setLayoutManager(
            LinearLayoutManager(activity)
        )
        view.findViewById<XRecyclerView>(R.id.listMsg).setLoadingListener(this)
        view.findViewById<XRecyclerView>(R.id.listMsg)
            .setAdapter(
                ServiceMsgAdapter(
                    activity!!,
                    mdatas,
                    R.layout.item_lecturer_servcie_msg
                )
            )
    }

    private fun getMsgData() {
        // Both success and failure end the refresh or load-more state, picked by mPage; a failed
        // later page steps mPage back.
        mPresenter?.getMsgList(3, mPage, { data ->
            if (mPage == 1) {
                // Page 1 replaces the list, and later pages append to it.
                mdatas.clear()
            }
            mdatas.addAll(data.data)
            loadDataComplete()
            // Load-more stays on only when the reply filled a whole page, for example 20 rows with
            // limit 20.
            view!!.findViewById<XRecyclerView>(R.id.listMsg)
                .setLoadingMoreEnabled(data.limit == data.data.size)
            view!!.findViewById<XRecyclerView>(R.id.listMsg)
                .adapter?.notifyDataSetChanged()
            // The placeholder follows the merged list, not just this reply, so an empty later page
            // keeps the earlier rows showing.
            if (mdatas.size == 0) {
                view!!.findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
            }
            // Counts are passed in the order hd_num, fw_num, xt_num, which matches
            // MsgFragment.setMsgNum's order of tabs.
            mActivity?.setMsgNum(data.hd_num, data.fw_num, data.xt_num)
        }, {
            loadDataComplete()
            if (mPage > 1) mPage -= 1
        })

    }
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    fun loadDataComplete() {
        // Page 1 means a pull-to-refresh is in progress, and any later page means a load-more.
        if (mPage == 1) {
            view!!.findViewById<XRecyclerView>(R.id.listMsg).refreshComplete()
        } else {
            view!!.findViewById<XRecyclerView>(R.id.listMsg).loadMoreComplete()
        }
    }
}
