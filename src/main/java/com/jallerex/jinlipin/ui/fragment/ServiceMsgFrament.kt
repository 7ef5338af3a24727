/*
 * Shows one paged message list in an XRecyclerView, filled by MsgPresenter.getMsgList with first
 * argument 3. onResume and pull-to-refresh set mPage to 1 and onLoadMore increments it, and both
 * go through getMsgData, whose callbacks edit mdatas and refresh the adapter. Each successful
 * response also passes three counts to the host MsgActivity through setMsgNum.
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
import com.jallerex.jinlipin.ui.adapter.ServiceMsgAdapter
import kotlinx.android.synthetic.main.fragment_msg.*

class ServiceMsgFrament : BaseFragment<BaseView, MsgPresenter, MsgActivity>(), XRecyclerView.LoadingListener {

    override fun getLayout(): Int {
        return R.layout.fragment_msg
    }

    override fun initPresenter(): MsgPresenter {
        return MsgPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        listMsg.layoutManager=LinearLayoutManager(activity)
        // Load-more starts off and is switched on only after a response that fills a whole page.
        listMsg.setLoadingMoreEnabled(false)
        listMsg.setLoadingListener(this)
        // mdatas is given to the adapter once; getMsgData later edits this list in place and only
        // calls notifyDataSetChanged.
        listMsg.adapter= ServiceMsgAdapter(activity!!, mdatas,R.layout.layout_servcie_msg)
    }

    var mdatas=ArrayList<MsgBean.DataBean>()
    override fun onResume() {
        super.onResume()
        // Each return to the fragment reloads from page 1 and replaces the list.
        onRefresh()
    }

    private fun getMsgData() {
        mPresenter?.getMsgList(3,mPage, {
            // Page 1 replaces the list and later pages append. With limit 10, page 1 returning 10
            // rows enables load more, and a page 2 of 4 rows makes 14 and disables it.
            if (mPage == 1) {
                mdatas.clear()
            }
            mdatas.addAll(it.data)
            loadDataComplete()
            // more pages may exist only when a full page came back
            listMsg.setLoadingMoreEnabled(it.limit == it.data.size)
            listMsg.adapter?.notifyDataSetChanged()

            // The empty-state text depends on the whole list, not on this page alone.
            if(mdatas.size==0){
                tvNodata.visibility=View.VISIBLE
            }else{
                tvNodata.visibility=View.GONE
            }
            mActivity?.setMsgNum(it.hd_num,it.fw_num,it.xt_num)
        }, {
            // On failure the indicator stops and a later page number is stepped back; the list keeps what it had.
            loadDataComplete()
            // The step back comes after loadDataComplete, so that call still stops the load-more
            // indicator. If page 3 fails, mPage returns to 2 and the next load more asks for page
            // 3 again.
            if (mPage > 1) {
                mPage--
            }
        })
    }

    var mPage = 1
    override fun onRefresh() {
        mPage = 1
        getMsgData()
    }

    override fun onLoadMore() {
        mPage++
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
