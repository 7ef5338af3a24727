/*
 * Lists the teachers for the certificate id given in the "certId" extra. Star teachers sit in a
 * horizontal list inside a header view, and recommended teachers fill a paged, pull-to-refresh
 * XRecyclerView. mPage holds the paging state: onRefresh resets it to 1 and onLoadMore increments
 * it, and each then asks the presenter for that page. The result returns through getTeacherList,
 * which on page 1 rebuilds the header and drops the old recommended rows before appending the new
 * ones. loadDataCompelete then ends either the refresh or the load-more spinner, depending on
 * mPage.
 */
package com.jallerex.jinlipin.ui.activity.ask

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TeacherListBean
import com.jallerex.jinlipin.presenter.IcodirectionalPresenter
import com.jallerex.jinlipin.ui.adapter.RecommendLecturerAdapter
import com.jallerex.jinlipin.ui.adapter.StarLecturerAdapter
import kotlinx.android.synthetic.main.activity_icodirectional_ask.*

class IcodirectionalAskAty : BaseActivity<IcodirectionalAskAty, IcodirectionalPresenter>(),
    XRecyclerView.LoadingListener {

    // Inflated once, on the first page-1 result, and reused by every later refresh.
    var head: View? = null

    var mPage: Int = 1

    // The initial 1 is overwritten in initView, where a missing extra gives 0.
    var certId: Int = 1

    // Both lists are the same instances given to the adapters, so they are changed in place and
    // followed by notifyDataSetChanged.
    var mHeadDatas: ArrayList<TeacherListBean.XingjiTeacherListBean> = ArrayList()
    var mDatas: ArrayList<TeacherListBean.TuijianTeacherListBean> = ArrayList()
    override fun getLayout(): Int {
        return R.layout.activity_icodirectional_ask
    }

    override fun initPresenter(): IcodirectionalPresenter {
        return IcodirectionalPresenter()
    }

    override fun initView() {
        super.initView()

        certId = intent.getIntExtra("certId", 0)
        listRecommend.layoutManager = LinearLayoutManager(this)
        listRecommend.setPullRefreshEnabled(true)
        listRecommend.setLoadingMoreEnabled(false)
        val adp = RecommendLecturerAdapter(this, mDatas)
        listRecommend.adapter = adp
        listRecommend.setLoadingListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter?.getTeacherList(mPage, certId)
    }

    // Load-more stays on only when the page came back full. For example, with limit 10, a page of
    // 10 rows keeps it on and a page of 7 turns it off.
    fun getTeacherList(data: TeacherListBean) {
        if (mPage == 1) {
            mHeadDatas.clear()
            mHeadDatas.addAll(data.xingji_teacher_list)
            mDatas.clear()
            // mDatas is cleared before the append below, so a refresh replaces the old rows
            // instead of adding to them.
            initHead()
        }

        mDatas.addAll(data.tuijian_teacher_list)
        // Runs after the append, so on page 1 the recommended heading hides only when that first
        // page brought no rows.
        setTuijianListState()
        listRecommend.adapter?.notifyDataSetChanged()
        listRecommend.setLoadingMoreEnabled(
            if (data.limit != data.tuijian_teacher_list.size) false else true
        )
        loadDataCompelete()
    }

    private fun initHead() {
        if (head == null) {
            // The parent is passed with attachToRoot false, so it supplies layout params without
            // attaching the view there.
            head = LayoutInflater.from(this)
                .inflate(R.layout.layout_activity_icodirectional_ask_head, page, false)
            listRecommend.addHeaderView(head)
        }
        if (mHeadDatas.size > 0) {
            head!!.findViewById<TextView>(R.id.tvXingji).visibility = View.VISIBLE
            head!!.findViewById<RecyclerView>(R.id.listStarLecturer).visibility =
                View.VISIBLE
            head!!.findViewById<TextView>(R.id.tvLine).visibility = View.VISIBLE
            // A new layout manager and adapter are set on each page-1 load.
            head!!.findViewById<RecyclerView>(R.id.listStarLecturer).layoutManager =
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

            head!!.findViewById<RecyclerView>(R.id.listStarLecturer).adapter =
                StarLecturerAdapter(this, mHeadDatas)
        } else {
            head!!.findViewById<TextView>(R.id.tvXingji).visibility = View.GONE
            head!!.findViewById<RecyclerView>(R.id.listStarLecturer).visibility =
                View.GONE
            head!!.findViewById<TextView>(R.id.tvLine).visibility = View.GONE
        }
    }

    private fun setTuijianListState() {
        // On page 1 the header exists, because getTeacherList calls initHead first.
        if (mPage == 1)
            head!!.findViewById<TextView>(R.id.tvTuijian).visibility =
                if (mDatas.size == 0) View.GONE else View.VISIBLE
    }

    fun loadDataCompelete() {
        // Relies on mPage being unchanged since the request was made, so the matching spinner is
        // stopped.
        if (mPage == 1)
            listRecommend.refreshComplete()
        else listRecommend.loadMoreComplete()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getTeacherList(mPage, certId)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getTeacherList(mPage, certId)
    }
}
