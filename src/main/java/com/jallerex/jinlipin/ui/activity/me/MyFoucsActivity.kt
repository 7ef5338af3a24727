/*
 * Shows a paged list of teachers taken from tuijian_teacher_list, each with a follow toggle.
 * initData and the refresh and load-more callbacks request a page by mPage. getFoucsList stops the
 * matching indicator, replaces the rows on page 1 or appends them otherwise, and re-enables
 * load-more only after a full page. A follow tap saves its position in mSelectPosition before
 * calling the presenter, and foucsSuccess flips that row's is_guanzhu once the call succeeds.
 */
package com.jallerex.jinlipin.ui.activity.me

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.presenter.RecommendFoucsPresenter
import com.jallerex.jinlipin.ui.adapter.MyFoucsAdapter
import kotlinx.android.synthetic.main.activity_my_foucs.*

class MyFoucsActivity : BaseActivity<MyFoucsActivity, RecommendFoucsPresenter>(), XRecyclerView.LoadingListener {

    override fun initPresenter(): RecommendFoucsPresenter {
        return RecommendFoucsPresenter()
    }

    // Set when a follow button is tapped. Holds the position exactly as the adapter reports it and
    // is used directly as an index into mdatas.
    var mSelectPosition = 0
    val mdatas = ArrayList<FindTeacherListBean.TuijianTeacherListBean>()

    var mPage = 1

    override fun initView() {
        super.initView()
        listFoucs.layoutManager = LinearLayoutManager(this)
        listFoucs.setLoadingListener(this)
        // Load-more is off until a response shows a full page.
        listFoucs.setLoadingMoreEnabled(false)
        val adapter = MyFoucsAdapter(this, mdatas)
        listFoucs.adapter = adapter
        adapter.setOnFocusClickListener { position ->
            mSelectPosition = position
            mPresenter?.foucs(mdatas[position].user_id)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getFoucsList(mPage)
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getFoucsList(mPage)
    }

    override fun onLoadMore() {
        mPage++
        mPresenter?.getFoucsList(mPage)
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            listFoucs.refreshComplete()
        } else {
            listFoucs.loadMoreComplete()
        }
    }

    fun getFoucsList(data: FindTeacherListBean) {
        loadDataComplete()
        // Decided from this page alone. For example, limit 20 with 20 teachers returned keeps
        // load-more on.
        listFoucs.setLoadingMoreEnabled(data.limit == data.tuijian_teacher_list.size)
        if(mPage == 1){
          mdatas.clear()  
        }
        mdatas.addAll(data.tuijian_teacher_list)
        listFoucs.adapter?.notifyDataSetChanged()
    }

    fun foucsSuccess() {
        // Only 0 counts as not followed, so any other value is treated as followed and reset to 0.
        if(mdatas[mSelectPosition].is_guanzhu == 0){
            mdatas[mSelectPosition].is_guanzhu = 1
            ToastUtil.showToast("关注成功")
        }else{
            ToastUtil.showToast("取消关注")
            mdatas[mSelectPosition].is_guanzhu = 0
        }
        // A full rebind redraws the toggled row's follow state.
        listFoucs.adapter?.notifyDataSetChanged()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_foucs
    }
}
