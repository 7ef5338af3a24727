/*
 * Shows a pull-to-refresh, paged list of watched entries for one course, with the course id and
 * title read from the intent. Every request goes through the presenter with mPage. getMyWatchList
 * receives the page and uses the same mPage to choose between replacing and appending mdatas, and
 * between ending a refresh and ending a load-more. Resuming and refreshing both restart at page 1,
 * while onLoadMore advances it. Taps act on the status from the latest response.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyWatchBean
import com.jallerex.jinlipin.presenter.WatchMyCourselListPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.course.KechenVideoPlayerAty
import com.jallerex.jinlipin.ui.adapter.WatchCourseAdapter

import kotlinx.android.synthetic.main.activity_watch_course_list.*

/**
 *课程的回看列表
 */
class WatchMyCourselListAty : BaseActivity<WatchMyCourselListAty, WatchMyCourselListPresenter>(), XRecyclerView.LoadingListener {
    // Backing list shared with the adapter; it is changed in place and the adapter is then
    // notified.
    var mdatas = ArrayList<MyWatchBean.DataBean>()
    var mPage = 1
    var id = 0
    // Course state from the last response: 0 plays the video, 1 shows a toast, 2 opens the course
    // detail, and any other value does nothing.
    var status = 0
    override fun getLayout(): Int {
        return R.layout.activity_watch_course_list
    }

    override fun initPresenter(): WatchMyCourselListPresenter {
        return WatchMyCourselListPresenter()
    }

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra("title")?:""
        head.setTitle(title)
        id = intent.getIntExtra("id", 0)
        listWatch.setLayoutManager(LinearLayoutManager(this))
        val adapter = WatchCourseAdapter(this, mdatas)
        listWatch.setAdapter(adapter)
        // Load-more stays off until a response fills a whole page.
        listWatch.setLoadingMoreEnabled(false)
        listWatch.setLoadingListener(this)
        adapter.setOnItemClickListener { view, holder, position ->
            when(status){
                0->{
                    mPresenter?.signVideo()
                    val bundle = Bundle()
                    // Subtracts one from the click position to index mdatas.
                    bundle.putString("vid",mdatas.get(position-1).vid)
                    bundle.putInt("kechenId",id)
                    bundle.putInt("is_benren",1)
                    toActivity(KechenVideoPlayerAty::class.java,bundle)
                }
                1->{
                    ToastUtil.showToast("课程已暂停")
                }
                2->{
                    val bundle = Bundle()
                    bundle.putInt("kechengId",id)
                    toActivity(KeChenDetailActivity::class.java,bundle)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        mPage = 1
        mPresenter?.getMyWatchList(id, mPage)

    }

    fun loadDataCompelete() {
        if (mPage == 1) {
            listWatch.refreshComplete()
        } else {
            listWatch.loadMoreComplete()
        }
    }

    fun getMyWatchList(data: MyWatchBean) {
        loadDataCompelete()
        if (mPage==1){
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        status = data.is_status
        // A full page means more may follow, e.g. with limit 10, a response of 10 items enables
        // load-more and one of 7 items disables it.
        listWatch.setLoadingMoreEnabled(data.limit == data.data.size)
        listWatch.adapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getMyWatchList(id, mPage)

    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getMyWatchList(id, mPage)
    }
}
