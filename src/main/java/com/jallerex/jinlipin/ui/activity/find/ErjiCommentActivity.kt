/*
 * Shows one top-level comment passed in the intent, with a paged list of its replies below it. A
 * logged-in user can post a new reply through a popup. Each page request sends bbsId, commentsId
 * and mPage to the presenter. loadDataSuccess then replaces the list when mPage is 1 and appends
 * to it otherwise. mPage also decides which loading indicator loadDataComlepte stops.
 */
package com.jallerex.jinlipin.ui.activity.find

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ErjiListBean
import com.jallerex.jinlipin.bean.FindDetailBean
import com.jallerex.jinlipin.presenter.ErjiCommentPresenter
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.adapter.ErjiCommentListAdapter
import com.jallerex.jinlipin.ui.widget.EditPopWindow
import kotlinx.android.synthetic.main.activity_erji_comment.*

class ErjiCommentActivity : BaseActivity<ErjiCommentActivity, ErjiCommentPresenter>(), XRecyclerView.LoadingListener {
    override fun onLoadMore() {
        // The page number rises before the request, so the result arrives with mPage above 1 and
        // is appended.
        mPage++
        mPresenter?.loadErjiList(bbsId,commentsId,mPage)
    }

    var bbsId:Int=0
    var commentsId:Int=0
    var mPage:Int=1
    // Holds the unsent draft across popup openings; only commentSuccess clears it.
    var commentText=""
    val type=2
    val mDatas=ArrayList<ErjiListBean.DataBean>()

    override fun initPresenter(): ErjiCommentPresenter {
        return ErjiCommentPresenter()
    }

    override fun initView() {
        super.initView()
        bbsId=intent.getIntExtra("bbsId",0)
        commentsId=intent.getIntExtra("commentsId",0)
        // Requires the intent to carry a CommentListBean under "data", or the cast throws.
        val data=intent.getSerializableExtra("data") as FindDetailBean.DataBean.CommentListBean
        Glide.with(this).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).into(ivIcon)
        tvName.text=data.user_nick_name
        tvTime.text=data.comments_time
        tvContent.text=data.comments_content
        listErji.layoutManager=LinearLayoutManager(this)
        listErji.adapter=ErjiCommentListAdapter(this,mDatas)
        tvComment.setOnCheckLoginListener {
            EditPopWindow(this).apply {
                setOnEditextChange {
                    commentText =it
                }
                // Puts any earlier unsent draft back into the new popup.
                setConntent(commentText)
                setOnReleaseOnclickLisenter {
                    mPresenter?.comment(type,bbsId, commentText,commentsId)
                }
            }.show()
        }
        // Load-more stays off until a result shows a full page.
        listErji.isLoadingMoreEnabled=false
        listErji.setLoadingListener(this)
    }

    override fun onRefresh() {
        mPage=1
        mPresenter?.loadErjiList(bbsId,commentsId,mPage)
    }
    fun commentSuccess(){
        commentText =""
        ToastUtil.showToast("评论成功")
        mPage=1
        mPresenter?.loadErjiList(bbsId,commentsId,mPage)
    }

    override fun initData() {
        super.initData()
        mPresenter?.loadErjiList(bbsId,commentsId,mPage)
    }

    // With a limit of 10, a page of 10 items keeps load-more on, while a page of 7 turns it off.
    fun loadDataSuccess(data:ErjiListBean){
        loadDataComlepte()
        // a full page means more items may follow
        listErji.isLoadingMoreEnabled=data.limit==data.data.size
        if (mPage==1){
            mDatas.clear()
        }
        mDatas.addAll(data.data)
        listErji.adapter?.notifyDataSetChanged()
        if (mDatas.size==0){
            tvNodata.visibility=View.VISIBLE
        }else tvNodata.visibility=View.GONE
    }

    fun loadDataComlepte(){
        // Relies on mPage still matching the request that just finished.
        if (mPage==1)listErji.refreshComplete()
        else listErji.loadMoreComplete()
    }
    override fun getLayout(): Int {
        return R.layout.activity_erji_comment
    }

}
