/*
 * Shows a course's comments inside KeChenDetailActivity, with a summary header above the list.
 * initView inflates that header into the XRecyclerView, wires its tvAll link and binds an adapter
 * to the shared mdatas list, with pull refresh and load more switched off. initData and onResume
 * both ask the presenter for comments on the activity's kechengId. getKeChenDetailComment takes a
 * result, refills mdatas in place, writes the header's totals and star bars, and notifies the
 * adapter.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenCommentListBean
import com.jallerex.jinlipin.presenter.KeChenDetailCommentPresenter
import com.jallerex.jinlipin.ui.activity.comment.AllCommentActivity
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.KeChenCommentListAdapter

class KeChenCommentFragment :
    BaseFragment<KeChenCommentFragment, KeChenDetailCommentPresenter, KeChenDetailActivity>() {
    /**
     * The adapter built in initView holds this same list object, so results must be cleared and
     * added in place; assigning a new list here would leave the adapter showing the old one.
     */
    var mdatas = ArrayList<KeChenCommentListBean.CommentListBean>()

    var head: View? = null

    override fun getLayout(): Int {
        return R.layout.fragment_kechen_comment;
    }

    override fun initPresenter(): KeChenDetailCommentPresenter {
        return KeChenDetailCommentPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)

        // The page layout is passed only for layout params; attachToRoot is false so the header
        // appears once, as the list's header row.
        head = LayoutInflater.from(activity).inflate(
            R.layout.item_comment_head,
            view.findViewById<LinearLayout>(R.id.page),
            false
        );
        view.findViewById<XRecyclerView>(R.id.listComment).addHeaderView(head);

        head?.findViewById<TextView?>(R.id.tvAll)?.run {
            setOnClickListener {
                val bundle = Bundle()
                // Falls back to 0 when there is no host activity or it has no id.
                bundle.putInt("kechengId", mActivity?.kechengId ?: 0)
                mActivity?.toActivity(AllCommentActivity::class.java, bundle)
            }
        }

        val listComment = view.findViewById<XRecyclerView>(R.id.listComment)
        listComment.layoutManager = LinearLayoutManager(activity)

        view.findViewById<XRecyclerView>(R.id.listComment).setPullRefreshEnabled(false);
        view.findViewById<XRecyclerView>(R.id.listComment).setLoadingMoreEnabled(false);

        val adapter = KeChenCommentListAdapter(
            activity!!,
            mdatas
        )
        view.findViewById<XRecyclerView>(R.id.listComment).adapter = adapter


    }

    override fun initData() {
        super.initData()
        mPresenter?.getKeChenDetailComment(mActivity?.kechengId ?: 0)
    }

    override fun onResume() {
        super.onResume()
        // Refetches every time the fragment resumes, so the list and totals are current again
        // after returning from another screen such as AllCommentActivity.
        mPresenter?.getKeChenDetailComment(mActivity?.kechengId ?: 0)
    }

    fun getKeChenDetailComment(data: KeChenCommentListBean) {
        // Clearing first makes each result replace the list rather than append to it.
        mdatas.clear();
        mdatas.addAll(data.comment_list)

        head?.apply {
            findViewById<TextView>(R.id.tvAllComment).text = "总共有" + data.data.pj_num + "条评价"
            findViewById<TextView>(R.id.tvPinfen).text = data.data.pingjia_start.toString()

            // The 1.0f factor forces float division, so 3 of 12 ratings gives 3/12*100 = 25
            // instead of integer division's 0. With pj_num and the star count both 0 the result is
            // NaN, which toInt turns into 0.
            findViewById<ProgressBar>(R.id.progress).progress =
                (data.data.wu_star * 1.0f / data.data.pj_num * 100).toInt()
            findViewById<ProgressBar>(R.id.progress2).progress =
                (data.data.si_star * 1.0f / data.data.pj_num * 100).toInt()
            findViewById<ProgressBar>(R.id.progress3).progress =
                (data.data.san_star * 1.0f / data.data.pj_num * 100).toInt()
            findViewById<ProgressBar>(R.id.progress4).progress =
                (data.data.er_star * 1.0f / data.data.pj_num * 100).toInt()
            findViewById<ProgressBar>(R.id.progress5).progress =
                (data.data.yi_star * 1.0f / data.data.pj_num * 100).toInt()

            // tvstar1 to tvstar5 follow the same order as progress to progress5, from wu_star down
            // to yi_star.
            findViewById<TextView>(R.id.tvstar1).text = data.data.wu_star.toString()
            findViewById<TextView>(R.id.tvstar2).text = data.data.si_star.toString()
            findViewById<TextView>(R.id.tvstar3).text = data.data.san_star.toString()
            findViewById<TextView>(R.id.tvstar4).text = data.data.er_star.toString()
            findViewById<TextView>(R.id.tvstar5).text = data.data.yi_star.toString()

        }

        // Needs the fragment's view to exist; the adapter is reached through the list rather than
        // a stored field.
        view!!.findViewById<XRecyclerView>(R.id.listComment).adapter?.notifyDataSetChanged()
    }

}
