/*
 * Shows a pull-to-refresh list of bean detail entries, fetched page by page through the presenter
 * for the type taken from the fragment arguments. initData, onRefresh and onLoadMore set mPage and
 * ask the presenter; getBeansDetail then receives the page, replaces or appends to mdatas, and
 * ends the matching refresh or load-more state. mPage is shared state that decides both the
 * clearing and the completion call, so it must still hold the requested page when the response
 * arrives.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BeansDetailBean
import com.jallerex.jinlipin.presenter.BeansDetailPresenter
import com.jallerex.jinlipin.ui.activity.shop.BeansDetailActivity
import com.jallerex.jinlipin.ui.activity.shop.OrderDetailAcvitiy
import com.jallerex.jinlipin.ui.adapter.BeansDetailAdapter
import kotlinx.android.synthetic.main.frgment_beans_list.view.*

class BeansDetailFragment : BaseFragment<BeansDetailFragment, BeansDetailPresenter, BeansDetailActivity>(),
    XRecyclerView.LoadingListener{

    var mPage : Int = 1
    var type :Int = 1
    val mdatas = ArrayList<BeansDetailBean.DataBean>()
    override fun initPresenter(): BeansDetailPresenter {
            return BeansDetailPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Arguments must be set before initView or the !! throws; a missing type key falls back to
        // 1.
        this.type = arguments!!.getInt("type", 1)
        view.listDetail.setPullRefreshEnabled(true)
        view.listDetail.setLoadingMoreEnabled(false)
        view.listDetail.setLoadingListener(this)
        view.listDetail.layoutManager = LinearLayoutManager(activity)
        val beansDetailAdapter = BeansDetailAdapter(activity!!, mdatas)
        view.listDetail.adapter = beansDetailAdapter
        beansDetailAdapter.setOnItemClickListener { v, holder, position ->
            var bundle = Bundle()
            // position counts the list's refresh header
            bundle.putInt("id", mdatas[position - 1].log_id)
            mActivity?.toActivity(OrderDetailAcvitiy::class.java, bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getBeansDetail(this.type, mPage)
    }

    fun loadDataComplete() {
        if (mPage == 1){
            view!!.listDetail.refreshComplete()
        }else{
            view!!.listDetail.loadMoreComplete()
        }
    }

    override fun onRefresh() {
        mPage  = 1
        mPresenter?.getBeansDetail(type, mPage)
    }

    override fun onLoadMore() {
        mPage += 1
        mPresenter?.getBeansDetail(type, mPage)
    }

    fun getBeansDetail(data : BeansDetailBean){
        if (mPage == 1){
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // A full page suggests more remain: with limit 10, receiving 10 entries enables load-more,
        // while 7 disables it.
        view!!.listDetail.setLoadingMoreEnabled(data.limit == data.data.size)
        loadDataComplete()
        view!!.listDetail.adapter?.notifyDataSetChanged()
    }



    override fun getLayout(): Int {
        return R.layout.frgment_beans_list
    }
}
