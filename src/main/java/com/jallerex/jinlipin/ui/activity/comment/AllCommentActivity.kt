/*
 * Shows a pull-to-refresh list of comments for one course id, headed by a summary of the star
 * ratings. initView reads the id from the intent and sets up the header, list and adapter.
 * initData and onRefresh request page 1, and onLoadMore requests the next page. getAllComment
 * takes each result. The shared mPage decides whether that result replaces the list and header or
 * is appended, and which loading indicator stops.
 */
package com.jallerex.jinlipin.ui.activity.comment

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenCommentListBean
import com.jallerex.jinlipin.presenter.AllCommentPresenter
import com.jallerex.jinlipin.ui.adapter.KeChenCommentListAdapter
import kotlinx.android.synthetic.main.activity_all_comment.*

class AllCommentActivity : BaseActivity<AllCommentActivity, AllCommentPresenter>(), XRecyclerView.LoadingListener {

    var mPage = 1
    var head: View? = null
    var mdatas = arrayListOf<KeChenCommentListBean.CommentListBean>()
    // Stays 0 when the intent carries no "kechengId" extra.
    var kechengId = 0

    override fun initPresenter(): AllCommentPresenter = AllCommentPresenter()

    override fun initView() {
        super.initView()
        kechengId = intent.getIntExtra("kechengId", 0)
        head = LayoutInflater.from(this).inflate(R.layout.item_comment_head, page, false)
        listComment.addHeaderView(head)
        head!!.findViewById<TextView>(R.id.tvAll).visibility = View.GONE
        listComment.layoutManager = LinearLayoutManager(this)
        listComment.setPullRefreshEnabled(true)
        // Load-more stays off until a full page has arrived.
        listComment.setLoadingMoreEnabled(false)
        listComment.setLoadingListener(this)
        listComment.adapter = KeChenCommentListAdapter(this, mdatas)
    }

    override fun initData() {
        super.initData()
        mPresenter?.getAllComment(kechengId, mPage)
    }

    override fun getLayout(): Int = R.layout.activity_all_comment

    fun setHeadData(data: KeChenCommentListBean) {
        if (head == null) return
        head!!.findViewById<TextView>(R.id.tvAllComment).text = "总共有${data.data.pj_num}条评价"
        head!!.findViewById<TextView>(R.id.tvPinfen).text = "${data.data.pingjia_start}"

        // Each bar shows that star count as a whole percent of pj_num, truncated by toInt. For
        // example, 3 of 8 gives 37.5, shown as 37.
        head!!.findViewById<ProgressBar>(R.id.progress).progress = (data.data.wu_star * 1.0f / data.data.pj_num * 100).toInt()
        head!!.findViewById<ProgressBar>(R.id.progress2).progress = (data.data.si_star * 1.0f / data.data.pj_num * 100).toInt()
        head!!.findViewById<ProgressBar>(R.id.progress3).progress = (data.data.san_star * 1.0f / data.data.pj_num * 100).toInt()
        head!!.findViewById<ProgressBar>(R.id.progress4).progress = (data.data.er_star * 1.0f / data.data.pj_num * 100).toInt()
        head!!.findViewById<ProgressBar>(R.id.progress5).progress = (data.data.yi_star * 1.0f / data.data.pj_num * 100).toInt()

        head!!.findViewById<TextView>(R.id.tvstar1).text = "${data.data.wu_star}"
        head!!.findViewById<TextView>(R.id.tvstar2).text = "${data.data.si_star}"
        head!!.findViewById<TextView>(R.id.tvstar3).text = "${data.data.san_star}"
        head!!.findViewById<TextView>(R.id.tvstar4).text = "${data.data.er_star}"
        head!!.findViewById<TextView>(R.id.tvstar5).text = "${data.data.yi_star}"
    }

    fun loadDataComplete() {
        // Page 1 means the request came from initData or onRefresh, so the refresh indicator
        // stops. Any later page stops the load-more indicator.
        if (mPage == 1) listComment.refreshComplete() else listComment.loadMoreComplete()
    }

    /**
     * 所有评价
     */
    fun getAllComment(data: KeChenCommentListBean) {
        // The first page replaces the old items and refreshes the header. Later pages only append.
        if (mPage == 1) {
            mdatas.clear()
            setHeadData(data)
        }
        mdatas.addAll(data.comment_list)
        loadDataComplete()
        listComment.adapter!!.notifyDataSetChanged()
        // A page as long as limit may have more after it, so load-more stays on. With limit 10, a
        // page of 7 turns it off.
        listComment.setLoadingMoreEnabled(data.comment_list.size == data.limit)
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getAllComment(kechengId, mPage)
    }

    override fun onLoadMore() {
        // The page advances before the request, so the result is appended to the list.
        mPage++
        mPresenter?.getAllComment(kechengId, mPage)
    }
}
