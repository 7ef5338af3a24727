/*
 * Shows one of two paged lists picked by the "index" argument: 0 lists bill entries and any other
 * value lists jindou log entries. initView sets up the adapter for that list, and onResume,
 * pull-to-refresh and load-more ask the presenter for a page, filtered by the host activity's
 * time. The presenter answers through getBillDeatil or getJindouDeatil. These stop the loading
 * indicator, replace or extend the list, and pass the income and expense totals back to the
 * activity. Tapping a row opens BillDetailActivity with that row's id.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.BillDetailActivity
import com.jallerex.jinlipin.lecturer.ui.activity.IncomeDetailActivity
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDeatilListBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouDetailBean
import com.jallerex.jinlipin.lecturer.ui.presenter.IncomeDetailPresenter

class IncomeDetailFragment : BaseFragment<IncomeDetailFragment, IncomeDetailPresenter, IncomeDetailActivity>(), XRecyclerView.LoadingListener {

    companion object {
        /**
         * The index goes into the arguments bundle, and initView reads it back with 0 as the
         * default.
         */
        fun newInstance(index: Int): IncomeDetailFragment {
            val fragment = IncomeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    var index = 0
    var mPage = 1
    override fun getLayout(): Int = R.layout.fragment_lecturer_incomedetail

    override fun initPresenter() = IncomeDetailPresenter()
    override fun initView(view: View) {
        super.initView(view)
        index = arguments!!.getInt("index", 0)
        (view as XRecyclerView).apply {
            setLoadingListener(this@IncomeDetailFragment)
            // Load-more starts off and is switched on only after a response brings a full page.
            setLoadingMoreEnabled(false)
            setLayoutManager(LinearLayoutManager(activity))
        }.also {
            if (index == 0) {
                with(IncomeDetailAdapter()) {
                    it.setAdapter(this)
                    setOnItemClickListener { _: View, viewHolder: RecyclerViewHolder, position: Int ->
                        with(Bundle()) {
                            // The click position is one ahead of the list index, so position 1
                            // maps to mdatas[0].
                            putInt("id", mdatas[position - 1].order_id)
                            mActivity?.toActivity(BillDetailActivity::class.java, this)
                        }
                    }
                }
            } else {
                with(JindouIncomeDetailAdapter()) {
                    it.setAdapter(this)
                    setOnItemClickListener { _: View, viewHolder: RecyclerViewHolder, position: Int ->
                        with(Bundle()) {
                            putInt("id", mJindoudatas[position - 1].log_id)
                            // This flag marks the id as a jindou log_id rather than a bill
                            // order_id.
                            putBoolean("jindou", true)
                            mActivity?.toActivity(BillDetailActivity::class.java, this)
                        }
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page one, which drops any pages loaded before.
        onRefresh()
    }

    override fun onRefresh() {
        if (index == 0) {
            mPage = 1
            // If the activity is gone, an empty time string is sent.
            mPresenter?.getBillDeatil(mPage, mActivity?.time ?: "")
        } else {
            mPage = 1
            mPresenter?.getJindouDetail(mPage, mActivity?.time ?: "")
        }
    }

    override fun onLoadMore() {
        if (index == 0) {
            // The page is advanced before the request, so the response handler sees mPage > 1 and
            // appends.
            mPage++
            mPresenter?.getBillDeatil(mPage, mActivity?.time ?: "")
        } else {
            mPage++
            mPresenter?.getJindouDetail(mPage, mActivity?.time ?: "")
        }
    }

    /**
     * The current mPage decides which indicator to stop: page 1 ends the refresh, and any later
     * page ends load-more.
     */
    fun loadDataComplete() = with((view as XRecyclerView)) {
        if (mPage == 1) refreshComplete()
        else loadMoreComplete()
    }

    var mdatas = ArrayList<BillDeatilListBean.DataBean>()

    /**
     * Example: with limit 10, a page of 10 rows keeps load-more on, while a page of 7 turns it
     * off.
     */
    fun getBillDeatil(data: BillDeatilListBean) {
        loadDataComplete()
        // Only page one clears the list, so a refresh replaces the rows and later pages are added
        // after them.
        if (mPage == 1) mdatas.clear()
        mdatas.addAll(data.data)
        (view as XRecyclerView).apply {
            // a full page means more entries may follow
            setLoadingMoreEnabled(data.limit == data.data.size)
            adapter?.notifyDataSetChanged()
        }
        // Each response, page one or later, overwrites the totals shown by the activity.
        mActivity?.setMoney(data.shouru_money, data.zhichu_money)
    }

    var mJindoudatas = ArrayList<JindouDetailBean.DataBean>()
    /**
     * This mirrors getBillDeatil but fills mJindoudatas.
     */
    fun getJindouDeatil(data: JindouDetailBean) {
        loadDataComplete()
        if (mPage == 1) mJindoudatas.clear()
        mJindoudatas.addAll(data.data)
        (view as XRecyclerView).apply {
            setLoadingMoreEnabled(data.limit == data.data.size)
            adapter?.notifyDataSetChanged()
        }
        mActivity?.setMoney(data.shouru_money, data.zhichu_money)

    }

    /**
     * activity!! needs the fragment to be attached when initView creates this adapter.
     */
    inner class JindouIncomeDetailAdapter : BaseRecyclerAdapter<JindouDetailBean.DataBean>(activity!!, mJindoudatas, R.layout.item_lecturer_list_incomedetail) {
        override fun convert(holder: RecyclerViewHolder, data: JindouDetailBean.DataBean) {
            holder.apply {
                setText(R.id.tvName, data.title)
                setText(R.id.tvTime, data.log_time)
                setText(R.id.tvPrice, data.bojindou)
            }

        }

    }


    inner class IncomeDetailAdapter : BaseRecyclerAdapter<BillDeatilListBean.DataBean>(activity!!, mdatas, R.layout.item_lecturer_list_incomedetail) {

        override fun convert(holder: RecyclerViewHolder, data: BillDeatilListBean.DataBean) {
            holder.apply {
                setText(R.id.tvName, data.title)
                setText(R.id.tvTime, data.pay_time)
                // A money_type of 1 is shown with "+", and any other value with "-". For example,
                // money 50 becomes "+50" or "-50".
                getView<TextView>(R.id.tvPrice)?.setText("${if (data.money_type == 1) "+" else "-"}${data.money}")
            }
        }

    }
}
