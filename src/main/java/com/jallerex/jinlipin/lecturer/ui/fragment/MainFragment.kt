/*
 * Pages the question list into listQuestion. onResume and pull-to-refresh request page one, and
 * load-more requests the next page. The presenter calls back getQuestionList, which fills mDatas
 * and stops the indicator. Tapping a question first asks the presenter for its status, and
 * getStatusSuccess then opens the detail screen. Destroying the fragment releases the shared media
 * player.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.manager.MediaPlayerManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.MainActivity
import com.jallerex.jinlipin.lecturer.ui.activity.MyAnswerActivity
import com.jallerex.jinlipin.lecturer.ui.activity.QuestionDetailActivity
import com.jallerex.jinlipin.lecturer.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean
import com.jallerex.jinlipin.lecturer.ui.presenter.MainPresenter
import kotlinx.android.synthetic.main.fragment_lectyrer_main.view.*

class MainFragment : BaseFragment<MainFragment, MainPresenter, MainActivity>(),
        XRecyclerView.LoadingListener {

    override fun getLayout(): Int = R.layout.fragment_lectyrer_main

    override fun initPresenter() = MainPresenter()
    override fun initView(view: View) {
        super.initView(view)
        with(view) {
            listQuestion.layoutManager = LinearLayoutManager(activity)
            // Load-more stays off until a response brings a full page.
            listQuestion.setLoadingMoreEnabled(false)
            listQuestion.setLoadingListener(this@MainFragment)
            val adapter = QuestionAdapter(activity!!, mDatas)
            listQuestion.adapter = adapter
            adapter.setOnItemClickListener { _: View, _: RecyclerViewHolder, position: Int ->
                mPresenter?.getQuesitionSatus(mDatas[position - 1].tiwen_id)
            }
            tvAnwser.setOnClickListener {
                mActivity?.toActivity(MyAnswerActivity::class.java, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mPage = 1
        // This repeats onRefresh, so the list reloads from page one on every resume.
        mPresenter?.getQuestionList(mPage)
    }

    var mPage = 1
    override fun onRefresh() {
        mPage = 1
        mPresenter?.getQuestionList(mPage)
    }

    override fun onLoadMore() {
        // mPage goes up before the request, so the response appends rather than replaces.
        mPage++
        mPresenter?.getQuestionList(mPage)
    }

    fun loadDataCompelete() {
        if (mPage == 1) view?.listQuestion?.refreshComplete()
        else view?.listQuestion?.loadMoreComplete()
    }

    val mDatas = ArrayList<QuestionListBean.DataBean>()
    fun getQuestionList(data: QuestionListBean) {

        // Only page one clears the list.
        if (mPage == 1) mDatas.clear()
        mDatas.addAll(data.data)
        // a full page means more questions may follow
        view?.listQuestion?.setLoadingMoreEnabled(data.limit == data.data.size)
        view?.listQuestion?.adapter?.notifyDataSetChanged()
        // This runs after the data is applied, and mPage chooses between ending the refresh and
        // ending load-more.
        loadDataCompelete()
    }

    // The presenter calls this once the status check passes, and the id goes to the detail screen
    // as "tiwenId".
    fun getStatusSuccess(tiwenId: Int) {
        with(Bundle()) {
            putInt("tiwenId", tiwenId)

            mActivity?.toActivity(QuestionDetailActivity::class.java, this)
        }
    }

    override fun onDestroy() {
        // The singleton player is released before the base class's destroy runs.
        MediaPlayerManager.getInstance().release()
        super.onDestroy()
    }
}
