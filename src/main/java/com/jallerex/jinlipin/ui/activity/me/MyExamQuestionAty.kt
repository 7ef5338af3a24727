/*
 * Shows the user's exam question banks as a paged, pull-to-refresh list, and tapping an entry
 * opens QuestionBankActivity for that entry's tiku_id. initData asks the presenter for page 1. The
 * refresh and load-more callbacks reset or advance mPage before asking again. The presenter's
 * answer comes back through getMyTikuList, which reads mPage to decide whether to replace or
 * append rows and which loading indicator to stop. An int extra "type" equal to 1 changes the
 * title and is also passed to the adapter.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyTikuListBean
import com.jallerex.jinlipin.presenter.MyExamQuestionPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity
import com.jallerex.jinlipin.ui.adapter.MyExamQuestionAdapter
import kotlinx.android.synthetic.main.activity_my_exam_question.*

class MyExamQuestionAty : BaseActivity<MyExamQuestionAty, MyExamQuestionPresenter>(), XRecyclerView.LoadingListener{

    override fun initPresenter(): MyExamQuestionPresenter {
        return MyExamQuestionPresenter()
    }

    // Page most recently requested. Page 1 means the next response replaces the list instead of
    // appending to it.
    var mPage = 1

    var mdatas = ArrayList<MyTikuListBean.DataBean>()

    override fun initView() {
        super.initView()
        val type = intent.getIntExtra("type",0)
        if(type==1){
            head.setTitle("考题订单")
        }
        // Load-more stays off until a response shows a full page, so only pull-to-refresh works
        // before the first data arrives.
        listExam.setLoadingMoreEnabled(false)
        listExam.layoutManager = LinearLayoutManager(this)
        listExam.setLoadingListener(this)
        val adapter = MyExamQuestionAdapter(this,mdatas,type)
        listExam.adapter = adapter
        adapter.setOnItemClickListener { view, viewHolder, position ->
            val bundle = Bundle()
            // the list's refresh header takes position 0
            bundle.putInt("tikuId",mdatas[position-1].tiku_id)
            toActivity(QuestionBankActivity::class.java,bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getMyTikuList(mPage)
    }

    override fun onRefresh() {
        mPage =1
        mPresenter?.getMyTikuList(mPage)
    }

    override fun onLoadMore() {
        // The page is advanced before the request is made, so the response handler sees the new
        // value and appends.
        mPage++
        mPresenter?.getMyTikuList(mPage)
    }

    fun loadDataComplete() {
        // Page 1 can only come from initData or onRefresh, so only the refresh header needs
        // stopping; any other page came from a load-more.
        if (mPage == 1) {
            listExam.refreshComplete()
        } else {
            listExam.loadMoreComplete()
        }
    }

    fun getMyTikuList(data: MyTikuListBean) {
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // A full page suggests more rows may follow. For example, with limit 10, a page of 10
        // keeps load-more on, while a page of 7 turns it off.
        listExam.setLoadingMoreEnabled(data.limit == data.data.size)
        loadDataComplete()
        listExam.adapter?.notifyDataSetChanged()

        // The empty-state label is decided from the whole accumulated list, not just the latest
        // page.
        if(mdatas.size==0){
            tvNodata.visibility = View.VISIBLE
        }else{
            tvNodata.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_exam_question
    }
}
