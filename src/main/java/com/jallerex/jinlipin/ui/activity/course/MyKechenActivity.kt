/*
 * Shows the user's courses as a paged list in an XRecyclerView and opens a course's video list
 * when an item is tapped. initData and onRefresh request page 1, and onLoadMore requests the next
 * page. getMyKeChenList takes a returned page and either replaces or appends to mdatas, the list
 * the adapter shares. mPage also decides which loading indicator loadDataComplete stops.
 */
package com.jallerex.jinlipin.ui.activity.course

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyKeChenListBean
import com.jallerex.jinlipin.presenter.MyKechenPresenter
import com.jallerex.jinlipin.ui.activity.study.WatchMyCourselListAty
import com.jallerex.jinlipin.ui.adapter.MyKeChenAdapter
import kotlinx.android.synthetic.main.activity_my_kechen.*

class MyKechenActivity : BaseActivity<MyKechenActivity, MyKechenPresenter>(),XRecyclerView.LoadingListener  {

    // Current page, counted from 1; page 1 means a refresh.
    var mPage = 1
    // The adapter holds this same list, so changes show once notifyDataSetChanged runs.
    val mdatas = arrayListOf<MyKeChenListBean.DataBean>()

    override fun initPresenter(): MyKechenPresenter {
        return MyKechenPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_kechen
    }

    override fun initView() {
        super.initView()
        listKechen.layoutManager= LinearLayoutManager(this)
        val adapter=MyKeChenAdapter(this,mdatas)
        // Load-more stays off until a full page arrives.
        listKechen.setLoadingMoreEnabled(false)
        listKechen.setLoadingListener(this)
        listKechen.adapter=adapter
        adapter.setOnItemClickListener { v, holder, position ->
            val bundle = Bundle()
            // item positions are shifted by one for the list header
            bundle.putString("title",mdatas.get(position-1).kecheng_title)
            bundle.putInt("id",mdatas.get(position-1).kecheng_id)
            toActivity(WatchMyCourselListAty::class.java,bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getMyKeChenList(mPage)
    }

    fun loadDataComplete(){
        // Page 1 means pull-to-refresh is spinning; any higher page means load-more is.
        if (mPage==1){
            listKechen.refreshComplete()
        }else{
            listKechen.loadMoreComplete()
        }
    }

    fun getMyKeChenList(bean: MyKeChenListBean){
        loadDataComplete()
        if (mPage==1){
            mdatas.clear()
        }
        mdatas.addAll(bean.data)

        // A full page, such as limit 10 with 10 items, means more may follow. A page with 7 items
        // is the last, so load-more is turned off.
        if (bean.limit==bean.data.size){
            listKechen.setLoadingMoreEnabled(true)
        }else{
            listKechen.setLoadingMoreEnabled(false)
        }
        listKechen.adapter?.notifyDataSetChanged()

        // The empty-state text shows only when no items are loaded at all.
        if (mdatas.size==0){
            tvNodata.visibility= View.VISIBLE
        }else{
            tvNodata.visibility= View.GONE
        }
    }

    override fun onRefresh() {
        mPage=1
        mPresenter?.getMyKeChenList(mPage)
    }

    override fun onLoadMore() {
        // The page is raised before the request, so its response is appended rather than replacing
        // the list.
        mPage++
        mPresenter?.getMyKeChenList(mPage)
    }
}
