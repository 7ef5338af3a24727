/*
 * Shows a paged message list like the service-message screen, but requests it with first argument
 * 1 and draws rows with item_system_msg. Refresh, onResume and load-more change mPage and call
 * getMsgData. Its callbacks update mdatas, the indicators, the empty-state text and the counts
 * shown by MsgActivity.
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

class SysytemMsgFrament : BaseFragment<BaseView, MsgPresenter, MsgActivity>(), XRecyclerView.LoadingListener {

    override fun getLayout(): Int {
        return R.layout.fragment_msg
    }

    override fun initPresenter(): MsgPresenter {
        return MsgPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)

        listMsg.layoutManager=LinearLayoutManager(activity)
        // Load-more stays off until a response fills a whole page.
        listMsg.setLoadingMoreEnabled(false)
        listMsg.setLoadingListener(this)
        // The adapter gets mdatas here, and getMsgData later changes that list in place.
        listMsg.adapter= ServiceMsgAdapter(activity!!, mdatas,R.layout.item_system_msg)
    }

    var mdatas=ArrayList<MsgBean.DataBean>()
    override fun onResume() {
        super.onResume()
        // Coming back to the fragment always starts again from page 1.
        onRefresh()
    }

    private fun getMsgData() {
        mPresenter?.getMsgList(1,mPage, {
            // A refresh clears old rows first. Later pages are appended, so two pages of 10 and 3
            // rows show 13 entries.
            if (mPage == 1) {
                mdatas.clear()
            }
            mdatas.addAll(it.data)
            loadDataComplete()
            // more pages may exist only when a full page came back
            listMsg.setLoadingMoreEnabled(it.limit == it.data.size)
            listMsg.adapter?.notifyDataSetChanged()

            // The no-data text is shown only when the combined list is empty.
            if(mdatas.size==0){
                tvNodata.visibility=View.VISIBLE
            }else{
                tvNodata.visibility=View.GONE
            }
            mActivity?.setMsgNum(it.hd_num,it.fw_num,it.xt_num)
        }, {
            // A failed request stops the indicator, steps the page back and leaves the list untouched.
            loadDataComplete()
            // Page 1 is never decremented, so mPage stays at 1 or above.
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
