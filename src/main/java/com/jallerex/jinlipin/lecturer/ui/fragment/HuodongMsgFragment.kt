/*
 * Shows a paged, pull-to-refresh list of messages fetched with type 2, and reloads page 1 on every
 * resume. Refresh and load-more both set mPage and then call getMsgData. Results accumulate in
 * mdatas, which the adapter shares. mPage also decides which completion call loadDataComplete
 * makes, and it is rolled back when a request fails. Each response also passes three message
 * counts to MainActivity.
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
import com.jallerex.jinlipin.lecturer.ui.adapter.HuodongMsgAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean
import com.jallerex.jinlipin.lecturer.ui.presenter.MsgPresenter

class HuodongMsgFragment: BaseFragment<BaseView,MsgPresenter,MainActivity>(), XRecyclerView.LoadingListener{

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    var mdatas = arrayListOf<MsgBean.DataBean>()
    /**
     * Pages start at 1, and page 1 means a refresh.
     */
    var mPage = 1
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<XRecyclerView>(R.id.listMsg).layoutManager = LinearLayoutManager(activity)
        // Load-more stays off until a response returns a full page.
        view.findViewById<XRecyclerView>(R.id.listMsg).setLoadingMoreEnabled(false)
        view.findViewById<XRecyclerView>(R.id.listMsg).setLoadingListener(this)
        view.findViewById<XRecyclerView>(R.id.listMsg).adapter = HuodongMsgAdapter(activity!!,mdatas,R.layout.lecturer_item_msg_list_huodong)
    }

    override fun initPresenter() = MsgPresenter()

    override fun getLayout() = R.layout.lecturer_fragment_msg


    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    private fun getMsgData() {
        // On page 1 the list is cleared first, so a refresh replaces it. For example, with limit
        // 10, a page returning 10 items keeps load-more on, and one returning 4 turns it off. On
        // error, mPage drops back so the next load-more asks for the same page again.
        mPresenter?.getMsgList(2,mPage,getMsgList = {
            if (mPage==1){
                mdatas.clear()
            }
            mdatas.addAll(it.data)

            loadDataComplete()
            // A full page means more items may follow
            requireView().findViewById<XRecyclerView>(R.id.listMsg).setLoadingMoreEnabled(it.limit == it.data.size)
            requireView().findViewById<XRecyclerView>(R.id.listMsg).adapter?.notifyDataSetChanged()

            mActivity?.setMsgNum(it.hd_num, it.fw_num, it.xt_num)

            if (mdatas.size==0){
                requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
            }else{
                requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
            }
        },loadError = {
            loadDataComplete()
            if (mPage > 1) mPage -= 1
        })
    }

    override fun onRefresh() {
        mPage = 1
        getMsgData()
    }

    /**
     * The page is advanced before the request, so a failure has to undo it.
     */
    override fun onLoadMore() {
        mPage += 1
        getMsgData()
    }

    /**
     * This reads mPage, so it runs before the error rollback; a failed page-2 request therefore
     * still ends with loadMoreComplete.
     */
    fun  loadDataComplete(){
        if (mPage==1){
            requireView().findViewById<XRecyclerView>(R.id.listMsg).refreshComplete()
        }else{
            requireView().findViewById<XRecyclerView>(R.id.listMsg).loadMoreComplete()
        }
    }
}
