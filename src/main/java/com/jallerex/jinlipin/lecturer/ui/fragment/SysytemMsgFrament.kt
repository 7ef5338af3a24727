/*
 * Shows a paged list of messages in an XRecyclerView, loaded through MsgPresenter.getMsgList, with
 * pull-to-refresh and load-more. mPage holds the page to request. onResume and onRefresh set it to
 * 1, and onLoadMore raises it before calling getMsgData. On success, page 1 replaces the list and
 * later pages append to it. The success handler then stops the spinner, sets load-more, toggles
 * the empty view and sends three counts to the host activity. On failure, the spinner stops and
 * the page counter goes back one.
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

class SysytemMsgFrament : BaseFragment<BaseView, MsgPresenter, MainActivity>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): MsgPresenter {
        return MsgPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_lecturer_msg
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<XRecyclerView>(R.id.listMsg).layoutManager = LinearLayoutManager(activity)
        view.findViewById<XRecyclerView>(R.id.listMsg).setLoadingListener(this)
        // The adapter holds this same mdatas list, so changing mdatas and then calling
        // notifyDataSetChanged updates the rows; activity!! throws if the fragment is not
        // attached.
        view.findViewById<XRecyclerView>(R.id.listMsg).adapter = ServiceMsgAdapter(activity!!, mdatas, R.layout.item_lecturer_system_msg)
    }

    /**
     * Backing list shared with the adapter: a page 1 response clears it, and any other page
     * appends to it.
     */
    var mdatas = ArrayList<MsgBean.DataBean>()
    /**
     * One-based page number for the next request.
     */
    var mPage = 1

    /**
     * Fetches page 1 again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mPage = 1
        getMsgData()
    }

    private fun getMsgData() {
        // The first lambda handles success and the trailing lambda handles failure.
        mPresenter?.getMsgList(1, mPage, {
            // Clearing only on page 1 lets a refresh replace the rows instead of adding
            // duplicates.
            if (mPage == 1) {
                mdatas.clear()
            }
            mdatas.addAll(it.data)
            // This must run while mPage still equals the requested page, because loadDataComplete
            // uses it to choose which indicator to stop.
            loadDataComplete()
            // Load-more stays enabled only for a full page: with limit 10, ten items keep it on
            // and seven turn it off.
            requireView().findViewById<XRecyclerView>(R.id.listMsg).setLoadingMoreEnabled(it.limit == it.data.size)
            requireView().findViewById<XRecyclerView>(R.id.listMsg).adapter?.notifyDataSetChanged()
            // The empty view depends on the whole accumulated list, not only on the page just
            // received.
            if (mdatas.size == 0) {
                requireView().findViewById<TextView>(R.id.tvNodata).visibility=View.VISIBLE
            }else requireView().findViewById<TextView>(R.id.tvNodata).visibility=View.GONE
            mActivity?.setMsgNum(it.hd_num, it.fw_num, it.xt_num)
        }) {
            loadDataComplete()
            // Rolling back means the next load-more asks for the same page again: if page 3 fails,
            // mPage goes back to 2, and the next onLoadMore requests 3. Page 1 is never lowered.
            if (mPage > 1) mPage -= 1
        }
    }

    override fun onRefresh() {
        mPage = 1
        getMsgData()
    }

    override fun onLoadMore() {
        // The page number rises before the request, and the failure handler reverses it.
        mPage++
        getMsgData()
    }

    /**
     * Page 1 means a refresh is in progress and any higher page means load-more; requireView
     * throws if the fragment's view is gone.
     */
    fun loadDataComplete() {
        if (mPage == 1)
            requireView().findViewById<XRecyclerView>(R.id.listMsg).refreshComplete()
        else
            requireView().findViewById<XRecyclerView>(R.id.listMsg).loadMoreComplete()
    }
}
