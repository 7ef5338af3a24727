/*
 * Shows an exam sign-up screen: a header with a countdown and a six-entry grid of links, above a
 * paged list of notices. initData requests both sets of data from the presenter. getExamSignData
 * fills the header and getNewNotifationList fills the list from the data passed to them. mPage is
 * shared by onLoadMore, getNewNotifationList and loadDataComplete, and decides whether a page
 * replaces or extends the list and which completion is signalled.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.LgUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ExamNotifaBean
import com.jallerex.jinlipin.bean.ExamSignUpBean
import com.jallerex.jinlipin.presenter.ExamSignUpPresenter
import com.jallerex.jinlipin.ui.activity.WebViewActivity
import com.jallerex.jinlipin.ui.activity.kefu.MyKSConversationActivity
import com.jallerex.jinlipin.ui.adapter.ExamGridSignUpAdapter
import com.jallerex.jinlipin.ui.adapter.ExamMsgListAdapter

import kotlinx.android.synthetic.main.activity_exam_sign_up.*
import kotlinx.android.synthetic.main.activity_exam_sign_up_head.view.*

import java.util.Arrays

class ExamSignUpAty : BaseActivity<ExamSignUpAty, ExamSignUpPresenter>(), XRecyclerView.LoadingListener {
    override fun initPresenter(): ExamSignUpPresenter {
        return ExamSignUpPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_exam_sign_up
    }

    var headview: View? = null
    var mdatas = ArrayList<ExamNotifaBean.DataBean>()
    /**
     * Page 1 clears the list and ends a refresh, while any higher page appends and ends a
     * load-more.
     */
    var mPage = 1
    override fun initView() {
        super.initView()
        // The view is inflated against page only for layout params and is not attached, because
        // addHeaderView adds it.
        headview = LayoutInflater.from(this).inflate(R.layout.activity_exam_sign_up_head, page, false)
        listExam.addHeaderView(headview)
        listExam.setLoadingListener(this)
        listExam.layoutManager = LinearLayoutManager(this)
        // With pull-to-refresh off, onRefresh is left empty.
        listExam.setPullRefreshEnabled(false)
        val adapter = ExamMsgListAdapter(this, mdatas)
        listExam.adapter = adapter
        adapter.setOnItemClickListener { view, holder, position ->
            LgUtil.e(position.toString())
            // list positions are offset by 2 relative to the data
            val bundle = Bundle()
            // Clicks are only expected on notice rows, so position 2 reads mdatas[0].
            bundle.putString("url", mdatas[position - 2].url)
            bundle.putString("title", mdatas[position - 2].title)
            toActivity(WebViewActivity::class.java, bundle)
        }
    }

    override fun onRefresh() {

    }

    override fun initData() {
        super.initData()
        mPresenter?.getExamSignData()
        mPresenter?.getNewNotifationList(mPage)
    }

    /**
     * Needs headview from initView, so it must run after initView.
     */
    fun getExamSignData(data: ExamSignUpBean.DataBean) {
        headview!!.tvTime.text = "距离" + data.time
        headview!!.tvExamName.text = data.title.toString()
        headview!!.tvDay.text = data.days.toString()
        headview!!.itemList.layoutManager = GridLayoutManager(this, 3)
        val data1 = Arrays.asList("考试时间", "考试费用", "考试流程", "考试科目", "报考条件", "代报名")
        val data2 = Arrays.asList(R.mipmap.icon_kaoshi_time, R.mipmap.icon_kaoshi_feiyong, R.mipmap.icon_kaoshi_liucheng, R.mipmap.icon_kaoshi_kemu, R.mipmap.icon_baokao_tiaojian, R.mipmap.icon_daibaoming)
        // The three lists are index-aligned, so grid position i uses title data1[i], icon data2[i]
        // and URL data3[i]; the sixth URL is empty because that entry opens the conversation
        // screen.
        val data3 = Arrays.asList(data.url1, data.url2, data.url3, data.url4, data.url5, "")
        val adapter = ExamGridSignUpAdapter(this, data1, data2)
        headview!!.itemList.adapter = adapter
        adapter.setOnItemClickListener { view, holder, position ->
            // the last item opens customer service instead of a web page
            if (position != data1.size - 1) {
                val bundle = Bundle()
                bundle.putString("title", data1[position])
                bundle.putString("url", data3[position])
                toActivity(WebViewActivity::class.java, bundle)
            } else {
                toActivity(MyKSConversationActivity::class.java, null)
            }
        }
    }

    fun getNewNotifationList(data: ExamNotifaBean) {
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        loadDataComplete()
        // Load-more stays on only when a full page arrived; with limit 10 and 7 items returned it
        // turns off.
        listExam.setLoadingMoreEnabled(data.limit == data.data.size)
        listExam.adapter?.notifyDataSetChanged()

    }

    /**
     * Completes whichever gesture matches the current page so the list's loading indicator stops.
     */
    fun loadDataComplete() {
        if (mPage == 1) {
            listExam.refreshComplete()
        } else {
            listExam.loadMoreComplete()
        }
    }

    override fun onLoadMore() {
        // The page number is advanced before the request, so the reply is appended rather than
        // replacing the list.
        mPage++
        mPresenter?.getNewNotifationList(mPage)
    }

}
