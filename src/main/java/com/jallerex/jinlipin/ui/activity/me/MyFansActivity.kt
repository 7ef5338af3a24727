/*
 * Lists either the users the current user follows (type 1, the default) or the user's fans (any
 * other type), with paging, a follow toggle on each row, and a tap to open a user page. The
 * intent's type is sent with every list request and also passed to the adapter. Results arrive
 * through getFansList, which replaces the rows on page 1 and appends them otherwise. A follow tap
 * stores the row's index in mSelectPosition before calling the presenter, and onFocusSuccess later
 * reads that index to update or remove the same row.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FansBean
import com.jallerex.jinlipin.presenter.FansPresenter
import com.jallerex.jinlipin.ui.adapter.MyFansAdapter
import kotlinx.android.synthetic.main.activity_my_fans.*

class MyFansActivity : BaseActivity<MyFansActivity, FansPresenter>() {

    override fun initPresenter(): FansPresenter {
        return FansPresenter()
    }

    // Index into mDatas of the row whose follow button was last tapped. onFocusSuccess reads it
    // after the presenter reports success.
    var mSelectPosition = 0

    var mPage = 1
    // Read from the intent in initView. It selects the title, the list that is fetched, and how a
    // successful follow toggle is applied.
    var type = 1

    val mDatas = ArrayList<FansBean.DataBean>()

    override fun initView() {
        super.initView()
        type = intent.getIntExtra("type", 1)
        if(type==1){
            head.setTitle("关注")
        }else{
            head.setTitle("粉丝")
        }
        listFans.layoutManager = LinearLayoutManager(this)
        listFans.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                mPage = 1
                mPresenter?.getFansList(mPage, type)
            }

            override fun onLoadMore() {
                mPage++
                mPresenter?.getFansList(mPage, type)
            }
        })
        val adapter = MyFansAdapter(this, mDatas,type)
        listFans.adapter = adapter
        // The adapter position counts the refresh header, so 1 is subtracted. For example,
        // position 3 maps to mDatas[2].
        adapter.setOnFoucsClickListener { position ->
            mSelectPosition = position -1
            LgUtil.e("position $position")
            mPresenter?.focus(mDatas[mSelectPosition].user_id)
        }
        adapter.setOnItemClickListener { view, viewHolder, position ->
            val bundle = Bundle()
            // 0 opens the current user's own page
            bundle.putInt("u_id",if(mDatas[position-1].user_id == Integer.parseInt(App.getUserId())){
                0
            }else{
                mDatas[position-1].user_id
            })
            // The target user id travels in the bundle under "u_id", with 0 for the current user.
            toActivity(UserPageActivity::class.java,bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getFansList(mPage, type)
    }

    fun loadDataComplete() {
        if (mPage == 1) {
            listFans.refreshComplete()
        } else {
            listFans.loadMoreComplete()
        }
    }

    fun getFansList(data: FansBean) {
        // The indicator is stopped first, using the mPage that triggered this request.
        loadDataComplete()
        if (mPage == 1) {
            mDatas.clear()
        }
        mDatas.addAll(data.data)
        // Load-more stays enabled only when the page came back full, meaning the count equals
        // limit.
        listFans.setLoadingMoreEnabled(data.limit == data.data.size)
        listFans.adapter?.notifyDataSetChanged()
    }

    fun onFocusSuccess() {
        if(type == 1){
            ToastUtil.showToast("取消关注成功")
            // In the following list every row is already followed, so a successful toggle means an
            // unfollow and the row is removed.
            mDatas.removeAt(mSelectPosition)
        }else{
            // In the fans list the row stays, and is_guanzhu flips between 0 and 1 to match the
            // new follow state.
            if(mDatas[mSelectPosition].is_guanzhu == 0){
                mDatas[mSelectPosition].is_guanzhu  =1
                ToastUtil.showToast("关注成功")
            }else{
                mDatas[mSelectPosition].is_guanzhu  =0
                ToastUtil.showToast("取消关注成功")
            }
        }
        listFans.adapter?.notifyDataSetChanged()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_fans
    }
}
