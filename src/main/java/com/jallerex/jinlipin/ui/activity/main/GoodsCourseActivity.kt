/*
 * Shows a paged, sortable course list filtered by a category read from shared preferences and by
 * categories picked in a popup. The sort tabs, the category picker, pull-to-refresh and load-more
 * all end in onRefresh or onLoadMore, which pass categoryId, sanji_category_id, type and mPage to
 * the presenter. getKeChenList receives each page and replaces the list on page 1 or appends to it
 * on later pages. mPage decides both whether data is cleared and which completion call stops the
 * loading indicator.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.bean.KeChenListBean
import com.jallerex.jinlipin.bean.SortState
import com.jallerex.jinlipin.presenter.GoodsCoursePresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.GoodCourseAdapter
import com.jallerex.jinlipin.ui.widget.SelectCertWindow
import kotlinx.android.synthetic.main.activity_goods_course.*

class GoodsCourseActivity : BaseActivity<GoodsCourseActivity, GoodsCoursePresenter>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): GoodsCoursePresenter {
        return GoodsCoursePresenter()
    }

    // Sort code sent with every request: 0 until a tab is chosen, then 1 to 6 as set in
    // setSelectType.
    var categoryId = 0
    var type = 0
    var mPage = 1

    protected override fun getLayout(): Int = R.layout.activity_goods_course
    protected override fun initView() {
        super.initView()
        listKechen.layoutManager = LinearLayoutManager(this)
        // Load-more starts off and is switched on only by getKeChenList when a full page arrives.
        listKechen.setLoadingMoreEnabled(false)
        listKechen.setLoadingListener(this)
        val adapter = GoodCourseAdapter(this, mdatas)
        listKechen.adapter = adapter
        // XRecyclerView counts its refresh header, so positions start at 1
        adapter.setOnItemClickListener { view, holder, position ->
            val bundle = Bundle()
            bundle.putInt("kechengId", mdatas[position - 1].kecheng_id)
            toActivity(KeChenDetailActivity::class.java, bundle)
        }
        tvAll.setOnClickListener {
            val selectCertWindow = SelectCertWindow(this@GoodsCourseActivity)
            // Confirming the popup replaces the category filter and reloads from page 1 through
            // getSanjiCatedata.
            selectCertWindow.setOnConfirmClickListener { it1 ->
                for (datum: CateListTiwenBean.CateListBean in it1) {
                    LgUtil.e(datum.category_title)
                }
                getSanjiCatedata(it1)
            }
            selectCertWindow.setPopAnchor(itemTitle).show()
        }
        LgUtil.e(tvCommentSort.isEnabled.toString())
        initTab()
        // Stored category, 0 when absent, sent as categoryId in every list request.
        categoryId = SPUtils.get(this, Constants.CERT_ID, 0) as Int
    }

    var sanji_category_id = ""
    // Joins the chosen ids in list order with commas and no trailing comma, so ids 3, 7 and 9
    // become "3,7,9", while an empty selection sets the filter to "". Either way the list reloads
    // from page 1.
    internal fun getSanjiCatedata(list: ArrayList<CateListTiwenBean.CateListBean>) {
        if (list.size > 0) {
            val buffer = StringBuffer()
            for (i in list.indices) {
                buffer.append(list[i].category_id)
                if (i != list.size - 1) {
                    buffer.append(",")
                }
            }
            sanji_category_id = buffer.toString()
        } else {
            sanji_category_id = ""
        }
        onRefresh()
    }

    protected override fun initData() {
        super.initData()
        onRefresh()
    }

    val sortList = ArrayList<SortState>()
    val tabList = ArrayList<TextView>()
    // Each tab is paired with a SortState at the same index, so tabList.indexOf(view) finds its
    // state, and setSelectType depends on this order for indices 0 to 2.
    fun initTab() {
        tabList.addAll(
                listOf(
                        tvCommentSort,
                        tvPriceSort,
                        tvHotSort
                )
        )

        for (view: TextView in tabList) {
            sortList.add(SortState(false, false, view))
        }
        for (view: TextView in tabList) {
            view.setOnClickListener {
                val indexOf = tabList.indexOf(it)
                // Tapping the selected tab flips its direction, while tapping another tab selects
                // only that tab and resets every tab to ascending. For example, a first tap on
                // price gives type 3 and a second tap gives type 4.
                if (sortList[indexOf].isSelect) {
                    sortList[indexOf].isAscend = !sortList[indexOf].isAscend
                } else {
                    for (index in sortList.indices) {
                        sortList[index].isSelect = indexOf == index
                        sortList[index].isAscend = true
                    }
                }
                refreshTabState()
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun refreshTabState() {
        // Unselected tabs get the neutral icon, and the selected tab gets an icon for its
        // direction and calls setSelectType, so each tap sends one new request.
        sortList.forEach {
            if (!it.isSelect) {
                setDrawLeft(it.view, R.mipmap.icon_black_select)
            } else {
                val index = sortList.indexOf(it)
                if (!it.isAscend) {
                    setDrawLeft(it.view, R.mipmap.icon_black_blue_select)
                } else {
                    setDrawLeft(it.view, R.mipmap.icon_blue_black_select)
                }
                setSelectType(index)
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun setDrawLeft(view: TextView, @IdRes id: Int) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // here; the icon goes in the right-hand slot.
        val drawable = resources.getDrawable(id)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, null, drawable, null)
    }

    private fun setSelectType(i: Int) {
        when (i) {
            0 -> type = if (sortList[i].isAscend) 1 else 2//评价
            1 -> type = if (sortList[i].isAscend) 3 else 4//价格
            2 -> type = if (sortList[i].isAscend) 5 else 6//热度
        }
        onRefresh()
    }

    var mdatas = ArrayList<KeChenListBean.DataBean>()
    fun getKeChenList(data: KeChenListBean) {
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        listKechen.adapter?.notifyDataSetChanged()
        // Load-more stays on only for a full page: with a limit of 10, 10 rows keep it on and 7
        // rows end paging.
        listKechen.setLoadingMoreEnabled(data.limit == data.data.size)
        loadDataComplete()
    }

    fun loadDataComplete() {
        if (mPage == 1) listKechen.refreshComplete() else listKechen.loadMoreComplete()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getKeChenList(categoryId, sanji_category_id, type, mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getKeChenList(categoryId, sanji_category_id, type, mPage)
    }
}
