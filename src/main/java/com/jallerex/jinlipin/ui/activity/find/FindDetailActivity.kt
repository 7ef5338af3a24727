/*
 * Shows one post in detail: a header with the author, text, image grid, follow and like controls
 * and an unlock overlay, followed by a paged list of comments. Each onResume resets to page 1 and
 * asks the presenter for the detail. The loaded bean arrives through getDetail, which fills the
 * header through setHeadData and merges comments into mDatas, the list the adapter shares.
 * Comment, unlock, follow and like actions go to the presenter, and the success callbacks either
 * update views in place or reload page 1. initView must run before any callback, because it
 * inflates head and the later code dereferences head with !!.
 */
package com.jallerex.jinlipin.ui.activity.find

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.umeng.socialize.UMShareAPI
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FindDetailBean
import com.jallerex.jinlipin.presenter.FindDetailPresenter
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.me.UserPageActivity
import com.jallerex.jinlipin.ui.adapter.FindDetailAdapter
import com.jallerex.jinlipin.ui.adapter.ImgAdapter
import com.jallerex.jinlipin.ui.widget.EditPopWindow
import kotlinx.android.synthetic.main.activity_find_detail.*
import kotlinx.android.synthetic.main.layout_find_detail_head.view.*

class FindDetailActivity : BaseActivity<FindDetailActivity, FindDetailPresenter>() {
    override fun initPresenter(): FindDetailPresenter {
        return FindDetailPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_find_detail
    }

    // Read from the "bbsId" extra, defaulting to 0, and passed to every detail, comment and unlock
    // request.
    var bbsId =0


    // Inflated once in initView; header methods use head!!, so they are only valid after initView.
    var head: View? = null


    override fun initView() {
        super.initView()
        // The list stays hidden until the first getDetail makes it visible. Built-in refresh and
        // load-more are off because paging goes through the adapter's own load-more listener.
        listFindDetail.visibility = View.INVISIBLE
        listFindDetail.setPullRefreshEnabled(false)
        listFindDetail.setLoadingMoreEnabled(false)
        // A nonzero "show" hides the unlock overlay itemGlass, and 0 keeps it visible.
        var show = intent.getIntExtra("show", 0)

        bbsId = intent.getIntExtra("bbsId", 0)
        var beans = intent.getStringExtra("beans") ?: "0"

        // itemGroup is passed only for layout params, with attach set to false, because
        // addHeaderView attaches the view.
        head = LayoutInflater.from(this).inflate(R.layout.layout_find_detail_head, itemGroup, false)
        listFindDetail.addHeaderView(head)
        head!!.itemGlass.visibility = if (show != 0) View.GONE else View.VISIBLE
        listFindDetail.layoutManager = LinearLayoutManager(this)
        // The adapter receives mDatas itself, so clearing or appending to mDatas and then calling
        // notifyDataSetChanged updates the rows.
        listFindDetail.adapter = FindDetailAdapter(this, mDatas, bbsId)
        tvcomment.setOnCheckLoginListener {
            var editPopWindow = EditPopWindow(this)
            editPopWindow.setOnEditextChange {
                commentText = it!!
            }
            // The draft lives in commentText, so a reopened popup shows the unsent text, and
            // commentSuccess clears it.
            editPopWindow.setConntent(commentText)
            editPopWindow.setOnReleaseOnclickLisenter {
                mPresenter?.comment(type, bbsId, commentText)
            }
            editPopWindow.show()
        }
        head!!.tvUnlock.text = "消耗${beans}个黄金豆解锁"
        head!!.tvUnlock.setOnCheckLoginListener {
            mPresenter?.unlock(bbsId)
        }


    }

    override fun onResume() {
        super.onResume()
        // Resetting to page 1 on every resume makes getDetail replace the comments instead of
        // appending a duplicate first page.
        mPage=1
        mPresenter?.getDetail(bbsId, mPage)
        headview.setLeftImgColor(resources.getColor(R.color.black))
    }

    var mPage = 1
    var mDatas = ArrayList<FindDetailBean.DataBean.CommentListBean>()
    // Page 1 clears mDatas, and later pages append. The load-more listener is re-registered on
    // each call, advancing mPage and requesting the next page.
    fun getDetail(data: FindDetailBean) {
        listFindDetail.visibility = View.VISIBLE
        setHeadData(data)
        if (mPage == 1) {
            mDatas.clear()
        }
        this.mDatas.addAll(data.data.comment_list)
        var adapter = listFindDetail.adapter as FindDetailAdapter
        adapter.setloadMoreListener {
            mPage++
            mPresenter?.getDetail(bbsId, mPage)
        }
        // More pages are offered only when a full page came back: with limit 10, 10 comments gives
        // true and 4 gives false.
        adapter.hasLoadMore(data.limit == data.data.comment_list.size)
        adapter.notifyDataSetChanged()
        // The listener is re-set on every load so that sharing uses the latest bean.
        tvShareFind.setOnClickListener {
            if (App.checkUserLogin()) {
               UmengUtil.sharePlane(this,"发现详情",data.data?.bbs_content,data.data?.url)

            }
        }

        // With no comments, the header's empty message shows on a white background; otherwise a
        // gray background is used.
        if (mDatas.size==0){
            head!!.tvNodata.visibility=View.VISIBLE
            itemGroup.setBackgroundColor(resources.getColor(R.color.white))
        }else {
            head!!.tvNodata.tvNodata.visibility=View.GONE
            itemGroup.setBackgroundColor(resources.getColor(R.color.graybg))
        }
    }

    // Does nothing when head is null; otherwise it rebinds every header view and listener from the
    // bean.
    private fun setHeadData(data: FindDetailBean) {
        if (head != null) {
            Glide.with(this).load(data.data?.user_portrait).apply(RequestOptions.circleCropTransform()).into(head!!.ivIcon)
            head!!.tvName.text = data.data?.user_nick_name
            head!!.tvTime.text = data.data?.bbs_time

            // Only 0 means not followed; any other value, including null, gets the followed label
            // and style.
            head!!.tvFoucs.text = if (data.data?.is_guanzhu == 0) "+ 关注" else "已关注"
            setFoucsState(data.data?.is_guanzhu)

            head!!.tvContent.text = data.data?.bbs_content

            // Kept in a field so getLikeNum can flip it after each successful like request.
            is_like=data.data.is_like
            setDianZanState(is_like)

            head!!.ivIcon.setOnCheckLoginListener {
                val bundle = Bundle()
                // The profile screen receives 0 when the author is the current user, otherwise the
                // author's id.
                bundle.putInt("u_id", if (data.data?.user_id == App.userId.toInt()) 0 else data.data?.user_id!!)
                toActivity(UserPageActivity::class.java, bundle)
            }

            head!!.itemBottom.visibility = View.GONE
            (head!!.item3 as RecyclerView).layoutManager = GridLayoutManager(this, 3)

            var imgList = ArrayList<String>()
            // bbs_img is a comma-separated list, so "a.jpg,b.jpg" yields two cells in the 3-column
            // grid. When it is empty, the grid's adapter is left untouched.
            if (!TextUtils.isEmpty(data?.data?.bbs_img)) {
                var bbs_img = data?.data?.bbs_img
                imgList.addAll(bbs_img!!.split(","))


                var imgAdapter = ImgAdapter(this, imgList!!, R.layout.item_list_note_type_3_img_list)

                (head!!.item3 as RecyclerView).adapter = imgAdapter
                // The preview opens on the tapped position within the full image list.
                imgAdapter.setOnItemClickListener { _, _, position ->
                    PictureUtil.showPicturePreview(imgList, this, position)
                }
            }


            head!!.line.visibility = View.GONE
            head!!.tvAllComment.text = "热门评论（${data.data?.bbs_comment}）"


            head!!.tvFoucs.setOnCheckLoginListener {
                mPresenter?.foucs(data.data.user_id)
            }

            dianzan.text=data.data?.bbs_like.toString()
            dianzan.setOnCheckLoginListener {
                // A null bbs_id falls back to "0" before the string is parsed to an Int.
                mPresenter?.cateLike((data.data?.bbs_id ?: "0").toInt())
            }


        }
    }

    // 0 gives the blue outlined "follow" look with no icon; any other value gives the gray look
    // with a left icon. The icon uses -3dp padding to pull it toward the text, and setBounds is
    // needed because setCompoundDrawables draws with the bounds as given.
    private fun setFoucsState(isGuanzhu: Int?) {
        if ( isGuanzhu==0) {
            head!!.tvFoucs.setBackgroundResource(R.drawable.shap_rectangle_white_blue_5)
            head!!.tvFoucs.setTextColor(resources.getColor(R.color.appblue))
            head!!.tvFoucs.setCompoundDrawables(null, null, null, null)
        } else {
            head!!.tvFoucs.setBackgroundResource(R.drawable.shap_grayf4_gradient_button_5)
            head!!.tvFoucs.setTextColor(resources.getColor(R.color.gray999))
            var drawableLeft = resources.getDrawable(com.jallerex.jinlipin.R.mipmap.icon_guanzhu)
            head!!.tvFoucs.compoundDrawablePadding = DisplayUtil.dip2px(this, -3f)
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            head!!.tvFoucs.setCompoundDrawables(drawableLeft, null, null, null)
        }
    }


    // Reloads from page 1 so the new comment and the updated list replace the old rows.
    fun commentSuccess() {
        commentText=""
        ToastUtil.showToast("评论成功")
        mPage = 1
        mPresenter?.getDetail(bbsId, mPage)
    }

    // Toggles from the current label text rather than from a server value, so the label is the
    // source of the follow state.
    fun foucsSuccess() {
        if (head!!.tvFoucs.text.toString() == "+ 关注") {
            head!!.tvFoucs.text = "已关注"
            setFoucsState(1)
        }else{
            head!!.tvFoucs.text = "+ 关注"
            setFoucsState(0)

        }
    }



    // The count comes from the argument, but the icon is flipped locally; this assumes each
    // success inverts the like.
    fun getLikeNum(bbs_like: Int) {
        dianzan.text=bbs_like.toString()
        if (is_like ==0){is_like =1} else {is_like =0}
        setDianZanState(is_like)
    }

    var is_like=0
    // 0 shows the unselected icon, and any other value shows the selected one.
    private fun setDianZanState(isLike: Int) {
        if (isLike==0) {
            val drawableLeft =  resources.getDrawable(com.jallerex.jinlipin.R.mipmap.icon_dianzan_unselect)
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            dianzan.setCompoundDrawables(drawableLeft, null, null, null)
        } else {
            val drawableLeft =  resources.getDrawable(com.jallerex.jinlipin.R.mipmap.icon_dianzan_select)
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            dianzan.setCompoundDrawables(drawableLeft, null, null, null)
        }
    }

    //评论参数
    var commentText = ""
    val type = 1
    // Only hides the overlay; the detail is not reloaded here.
    fun unlockSuccess() {
        ToastUtil.showToast("解锁成功")
        head!!.itemGlass.visibility=View.GONE
    }


    // Forwards results to the Umeng share API so it receives the results of activities it
    // launched.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
