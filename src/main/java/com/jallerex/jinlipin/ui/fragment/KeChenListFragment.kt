/*
 * Lists a teacher's courses of one kecheng_type in pages, inside TeacherDetailActivity. initView
 * reads the type from arguments, sets up the list with load more on and pull refresh off, and
 * opens KeChenDetailActivity for a tapped row. mPage holds the page being fetched: onRefresh
 * resets it to 1 and onLoadMore advances it. getKeChenList clears the list on page 1 and appends
 * otherwise, and it keeps load more on only while a full page comes back.
 */
package com.jallerex.jinlipin.ui.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TeacherKeChenListBean
import com.jallerex.jinlipin.presenter.KeChenListPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity
import com.jallerex.jinlipin.ui.adapter.KeChenListAdapter

class KeChenListFragment :
    BaseFragment<KeChenListFragment, KeChenListPresenter, TeacherDetailActivity>(),
    XRecyclerView.LoadingListener {
    /**
     * Pages start at 1; the fetch requests, getKeChenList and loadDataComplete all read this
     * value.
     */
    var mPage = 1
    override fun getLayout(): Int {
        return R.layout.fragment_kechen_list;
    }

    override fun initPresenter(): KeChenListPresenter {
        return KeChenListPresenter()
    }

    /**
     * The default is overwritten in initView; a missing argument gives 0.
     */
    var kecheng_type = 1
    override fun initView(view: View) {
        super.initView(view)
        // Requires the fragment to have been given an arguments bundle.
        kecheng_type = arguments!!.getInt("kecheng_type", 0)

        val manager = LinearLayoutManager(activity)
        view.findViewById<XRecyclerView>(R.id.listKechen).layoutManager = manager
        view.findViewById<XRecyclerView>(R.id.listKechen).setPullRefreshEnabled(false);
        // This fragment receives the list's onRefresh and onLoadMore callbacks.
        view.findViewById<XRecyclerView>(R.id.listKechen).setLoadingListener(this);
        view.findViewById<XRecyclerView>(R.id.listKechen).setLoadingMoreEnabled(true);
        val adapter = KeChenListAdapter(
            activity!!,
            mdatas
        )
        // Shares mdatas with the adapter, so later changes show after notifyDataSetChanged.
        view.findViewById<XRecyclerView>(R.id.listKechen).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, KeChenDetailActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // the position counts the list's header row
            intent.putExtra("kechengId", mdatas[position-1].kecheng_id)
            startActivity(intent)
        }

    }

    /**
     * Loads the first page for the host's teacherId, or 0 when there is none.
     */
    override fun initData() {
        super.initData()
        mPresenter?.getKeChenList(mActivity?.teacherId ?: 0, kecheng_type, mPage)
    }

    override fun onRefresh() {
        mPage = 1;
        mPresenter?.getKeChenList(mActivity?.teacherId ?: 0, kecheng_type, mPage, true)
    }


    /**
     * The page number is advanced before the request, so the reply is treated as a later page.
     */
    override fun onLoadMore() {
        mPage++;
        mPresenter?.getKeChenList(mActivity?.teacherId ?: 0, kecheng_type, mPage, true)
    }

    /**
     * Initialized at construction, so it already exists when initView hands it to the adapter.
     */
    val mdatas = ArrayList<TeacherKeChenListBean.DataBean>()

    fun getKeChenList(data: TeacherKeChenListBean) {
        // Page 1 replaces the list; later pages add to it.
        if (mPage == 1) {
            mdatas.clear()
        }
        // Ends whichever indicator is running: refresh on page 1, load more otherwise.
        loadDataComplete()
        // With limit 10, a page of 10 keeps load more on, while a page of 4 turns it off as the
        // last page.
        view!!.findViewById<XRecyclerView>(R.id.listKechen)
            .setLoadingMoreEnabled(data.limit == data.data.size);
        mdatas.addAll(data.data)

        view!!.findViewById<XRecyclerView>(R.id.listKechen).adapter!!.notifyDataSetChanged()
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            view!!.findViewById<XRecyclerView>(R.id.listKechen).refreshComplete();
        } else {
            view!!.findViewById<XRecyclerView>(R.id.listKechen).loadMoreComplete()
        }
    }

}
