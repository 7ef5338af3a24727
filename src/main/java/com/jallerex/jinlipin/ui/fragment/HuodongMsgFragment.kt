/*
 * Shows a paged list of messages fetched with type 2 from MsgPresenter, and reloads from page 1
 * every time the fragment resumes. A page 1 result replaces the contents of mdatas and later pages
 * add to it; mdatas is shared with the adapter. Each success then updates the empty hint and
 * passes three counters to MsgActivity. On failure the page number is rolled back.
 */
package com.jallerex.jinlipin.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BaseView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MsgBean
import com.jallerex.jinlipin.presenter.MsgPresenter
import com.jallerex.jinlipin.ui.activity.main.MsgActivity
import com.jallerex.jinlipin.ui.adapter.HuodongMsgAdapter
import kotlinx.android.synthetic.main.fragment_msg.*

class HuodongMsgFragment : BaseFragment<BaseView, MsgPresenter, MsgActivity>(),
    XRecyclerView.LoadingListener {
    override fun initPresenter(): MsgPresenter {
        return MsgPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_msg
    }

    override fun initView(view: View) {
        super.initView(view)
        listMsg.layoutManager = LinearLayoutManager(activity)
        // Load-more stays off until a response returns a full page.
        listMsg.setLoadingMoreEnabled(false)
        listMsg.setLoadingListener(this)
        listMsg.setAdapter(
            HuodongMsgAdapter(
                activity!!,
                mdatas,
                R.layout.item_msg_list_huodong
            )
        )
    }
    override fun onResume() {
        super.onResume()
        onRefresh()
    }
    // The adapter holds this same list, so it is changed in place and never reassigned.
    var mdatas = ArrayList<MsgBean.DataBean>()
    var mPage = 1
    private fun getMsgData() {
        mPresenter?.getMsgList(2, mPage, { data->
            if (mPage == 1) {
                mdatas.clear()
            }
            mdatas.addAll(data.data)
            loadDataComplete()
            // A full page means more may follow: with limit 10, receiving 10 items enables
            // load-more, and receiving 7 turns it off.
            listMsg.setLoadingMoreEnabled(if (data.limit != data.data.size) false else true)
            listMsg.adapter?.notifyDataSetChanged()
            if (mdatas.size == 0) tvNodata.visibility = View.VISIBLE else tvNodata.visibility = View.GONE
            mActivity?.setMsgNum(data.hd_num,data.fw_num,data.xt_num)
        },{
            loadDataComplete()
            // Example: a failure on page 3 sets mPage back to 2, so the next onLoadMore requests
            // page 3 again; page 1 is never lowered.
            if (mPage > 1) --mPage
        })
    }
    override fun onRefresh() {
        mPage = 1
        getMsgData()
    }

    override fun onLoadMore() {
        ++mPage
        getMsgData()
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            listMsg.refreshComplete()
        } else {
            listMsg.loadMoreComplete()
        }
    }
}
