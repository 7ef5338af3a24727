/*
 * Lists exams in a pull-to-refresh XRecyclerView with paging and keyword search, and opens a
 * question bank for the tapped exam. Each request goes to the presenter with the current page and
 * keywords, and results come back through getExamList. mPage decides whether results replace or
 * extend mdatas and which loading state is completed.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.presenter.ExamPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity
import com.jallerex.jinlipin.ui.adapter.ExamListAdapter
import kotlinx.android.synthetic.main.activity_exam.*

class ExamActivity : BaseActivity<ExamActivity, ExamPresenter>(), XRecyclerView.LoadingListener, TextWatcher {
    // Page 1 means a fresh load that clears the list; every larger value appends.
    var mPage = 1
    var keyWords = ""
    val mdatas = arrayListOf<TikuListBean.DataBean>()

    override fun initPresenter(): ExamPresenter = ExamPresenter()

    override fun getLayout() = R.layout.activity_exam

    override fun initView() {
        super.initView()
        listExam.layoutManager = LinearLayoutManager(this)
        // Load-more stays off until a full page comes back.
        listExam.setLoadingMoreEnabled(false)
        listExam.setLoadingListener(this)
        val adapter = ExamListAdapter(this, mdatas)
        listExam.adapter = adapter
        adapter.setOnItemClickListener { view, holder, position ->
            val bundle = Bundle().apply {
                // The click position is shifted down by one to index mdatas, so position 1 opens
                // the first exam.
                putInt("tikuId", mdatas[position - 1].tiku_id)
            }
            toActivity(QuestionBankActivity::class.java, bundle)
        }
        ivFinish.setOnClickListener { finish() }
        tvSearch.text = "取消"
        tvSearch.setOnClickListener {
            search.visibility = View.GONE
            // Clearing the text fires afterTextChanged, which reloads page 1 with empty keywords.
            edSearch.setText("")
        }
        edSearch.addTextChangedListener(this)
        head.setOnRightImgClickListener(object : HeadLayout.OnRightImgClickListener {
            override fun OnRightImgClick() {
                search.visibility = View.VISIBLE
            }
        })
    }

    override fun initData() {
        super.initData()
        mPresenter?.getExamList(mPage, keyWords)
    }

    /**
     *  设置考试列表数据
     */
    fun getExamList(data: TikuListBean) {
        // Must run before loadDataComplete and use the same mPage, which chooses between refresh
        // and load-more completion.
        if (mPage == 1) mdatas.clear()
        mdatas.addAll(data.data)
        loadDataComplete()
        // With a limit of 10, receiving 10 items allows another page, while 7 items turns
        // load-more off.
        listExam.setLoadingMoreEnabled(data.limit == data.data.size)
        listExam.adapter?.notifyDataSetChanged()
    }

    /**
     * 加载数据完成
     */
    fun loadDataComplete() {
        if (mPage == 1) {
            listExam.refreshComplete()
        } else {
            listExam.loadMoreComplete()
        }
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getExamList(mPage, keyWords)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getExamList(mPage, keyWords)
    }

    // Every edit restarts the search from page 1 with the whole field text as keywords.
    override fun afterTextChanged(s: Editable?) {
        synchronized(ExamActivity::class.java) {
            keyWords = edSearch.text.toString()
            mPage = 1
            mPresenter?.getExamList(mPage, keyWords)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
