/*
 * Lists the user's coupons for one status, taken from the "status" argument, with pull-to-refresh
 * and paging through MyCouponListPresenter; results arrive in getMyCouponList. Deleting takes two
 * steps: the delete listener stores the row index in mSelectPosition and asks the presenter to
 * delete, then deleteSuccess removes that same row, so the field must not change in between. A use
 * click routes on the coupon's type: 4 opens a course detail and 5 a question bank, both with the
 * coupon id, and any other type opens GoodsCourseActivity. Load-more stays off until a full page
 * arrives.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CouponsBean
import com.jallerex.jinlipin.presenter.MyCouponListPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.main.GoodsCourseActivity
import com.jallerex.jinlipin.ui.activity.me.MyCouponsActivity
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity
import com.jallerex.jinlipin.ui.adapter.MyCouponsAdapter

class MyCouponsFragment : BaseFragment<MyCouponsFragment, MyCouponListPresenter, MyCouponsActivity>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): MyCouponListPresenter {
        return MyCouponListPresenter()
    }

    var status = 0
    var mPage = 1
    var mdatas: ArrayList<CouponsBean.DataBean> = ArrayList()
    var myCouponsAdapter: MyCouponsAdapter? = null
    var mSelectPosition = 0
    override fun getLayout(): Int {
        return R.layout.fragment_my_coupons
    }

    override fun initView(view: View) {
        super.initView(view)
        // requireArguments throws without a bundle; a missing key falls back to 0.
        status = requireArguments().getInt("status", 0)

        requireView().findViewById<XRecyclerView>(R.id.listCoupons).layoutManager = LinearLayoutManager(activity)
        // Stays off until the first reply shows a full page.
        requireView().findViewById<XRecyclerView>(R.id.listCoupons).isLoadingMoreEnabled = false
        requireView().findViewById<XRecyclerView>(R.id.listCoupons).setLoadingListener(this)
        // Kept in a field so that deleteSuccess can notify it after a row is removed.
        myCouponsAdapter = MyCouponsAdapter(activity!!, mdatas)
        requireView().findViewById<XRecyclerView>(R.id.listCoupons).adapter = myCouponsAdapter

        // XRecyclerView counts its refresh header as position 0
        myCouponsAdapter?.setOnDeleteClickListener { position ->
            mSelectPosition = position - 1
            // The stored index is already adjusted for the header, so deleteSuccess can use it on
            // mdatas directly.
            mPresenter?.deteleCoupon(mdatas.get(mSelectPosition).user_coupon_id)
        }
        myCouponsAdapter?.setOnUseClickListener { id, price, position ->
            val mSelectPosition = position - 1
            if (mdatas.get(mSelectPosition).type == 4) {
                val bundle = Bundle()
                // A null kecheng_id becomes "0" and so 0; a non-numeric string makes toInt throw
                // NumberFormatException.
                bundle.putInt("kechengId", (mdatas.get(mSelectPosition).kecheng_id ?: "0").toInt())
                bundle.putInt("couponId", mdatas.get(mSelectPosition).user_coupon_id)
                mActivity?.toActivity(KeChenDetailActivity::class.java, bundle)
            } else if (mdatas.get(mSelectPosition).type == 5) {
                val bundle = Bundle()
                bundle.putInt("tikuId", (mdatas.get(mSelectPosition).tiku_id ?: "0").toInt())
                bundle.putInt("couponId", mdatas.get(mSelectPosition).user_coupon_id)
                mActivity?.toActivity(QuestionBankActivity::class.java, bundle)
            }else{
                // Passes no bundle, so the coupon id is not carried to this screen.
                mActivity?.toActivity(GoodsCourseActivity::class.java,null)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Requests only while the list is empty, so a repeated initData on the same instance does
        // not fetch again.
        if (mdatas.size == 0) {
            mPresenter?.getMyCouponList(status, mPage)
        }
    }

    fun getMyCouponList(data: CouponsBean) {
        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)

        loadDataComplete()

        // With limit 10, a reply of 10 rows enables load-more and a shorter one disables it.
        requireView().findViewById<XRecyclerView>(R.id.listCoupons).isLoadingMoreEnabled = data.limit == data.data.size

        requireView().findViewById<XRecyclerView>(R.id.listCoupons).adapter?.notifyDataSetChanged()

        if (mdatas.size > 0) {
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
        }


    }

    fun loadDataComplete() {
        if (mPage == 1) {
            requireView().findViewById<XRecyclerView>(R.id.listCoupons).refreshComplete()
        } else {
            requireView().findViewById<XRecyclerView>(R.id.listCoupons).loadMoreComplete()
        }
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getMyCouponList(status, mPage)
    }

    override fun onLoadMore() {
        // Advanced before the request so that getMyCouponList and loadDataComplete treat the reply
        // as a later page.
        mPage++
        mPresenter?.getMyCouponList(status, mPage)
    }

    /**
     * This removes the row at mSelectPosition, which the delete listener set. A use click does
     * not change it.
     */
    fun deleteSuccess() {
        mdatas.removeAt(mSelectPosition)
        myCouponsAdapter?.notifyDataSetChanged()
    }

}
