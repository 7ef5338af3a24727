/*
 * Shows the bean-exchange shop as a two-column grid under a header with the user's bean balance
 * and links to the balance detail, exchange record and task screens. initData requests page 1 from
 * the presenter, and each later page is requested by onLoadMore after it bumps mPage. getShopList
 * takes each page result and ends the matching loading state. It then replaces or appends the
 * items and turns load-more on only when a full page came back. onResume re-reads the balance from
 * App.userInfo.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ShopListBean
import com.jallerex.jinlipin.presenter.ShopListPresenter
import com.jallerex.jinlipin.ui.adapter.ShopListAdapter

import kotlinx.android.synthetic.main.activity_bean_shop.*
import kotlinx.android.synthetic.main.layout_activity_shop_head.view.*

/**
 * 简介: 金豆换购首页界面
 */
class BeanShopActivity : BaseActivity<BeanShopActivity, ShopListPresenter>(),
    XRecyclerView.LoadingListener {

    var head: View? = null

    // The page last requested; both loadDataComplete and getShopList branch on it, so it must
    // change before the request is sent, as onLoadMore does.
    var mPage = 1
    var mdatas = ArrayList<ShopListBean.DataBean>()
    override fun initPresenter(): ShopListPresenter {
        return ShopListPresenter()
    }

    override fun initView() {
        super.initView()
        listShop.layoutManager = GridLayoutManager(this, 2)
        head = LayoutInflater.from(this).inflate(R.layout.layout_activity_shop_head, null)
        listShop.addHeaderView(head)
        head!!.tvBeansNum.text = App.userInfo.user_jindou.toString()
        listShop.setPullRefreshEnabled(false)
        listShop.setLoadingMoreEnabled(false)
        var shopAdapter = ShopListAdapter(this, mdatas)
        listShop.setLoadingListener(this)
        listShop.adapter = shopAdapter
        // item positions include the refresh header and the custom header
        shopAdapter.setOnItemClickListener { view, holder, pos ->
            var bundle = Bundle()
            // With the -2 offset, the first product, at pos 2, maps to mdatas[0].
            bundle.putInt("goodsId", mdatas.get(pos - 2).goods_id)
            toActivity(ShopDetailActivity::class.java, bundle)
        }
        head!!.tvDetail.setOnClickListener {
            toActivity(BeansDetailActivity::class.java, null)
        }
        head!!.tvRecord.setOnClickListener {
            var bundle = Bundle()
            // Opens the record tab (position 1); without this extra the detail screen starts on
            // tab 0.
            bundle.putInt("index", 1)
            toActivity(BeansDetailActivity::class.java, bundle)
        }
        head!!.tvTask.setOnClickListener {
            toActivity(TaskCenterActivity::class.java, null)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getShopList(mPage)
    }

    fun getShopList(data: ShopListBean) {
        loadDataComplete()
        // Page 1 replaces the list; any later page is appended.
        if (mPage == 1) mdatas.clear()
        mdatas.addAll(data.data)
        // A page is taken as the last when it is short, e.g. limit 10 with 10 items keeps
        // load-more on, while 7 items or an empty page turns it off.
        listShop.setLoadingMoreEnabled(if (data.limit == data.data.size) true else false)
        listShop.adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // head is null until initView runs; re-reading here shows a balance changed on another
        // screen when the user returns.
        head?.let {
            it.tvBeansNum.text = App.userInfo.user_jindou.toString()
        }
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            listShop.refreshComplete()
        } else {
            listShop.loadMoreComplete()
        }
    }

    // Pull refresh is disabled in initView, so this has nothing to do.
    override fun onRefresh() {

    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getShopList(mPage)
    }

    override fun getLayout(): Int {
        return R.layout.activity_bean_shop
    }
}
