/*
 * Shows one user's posts, fetched page by page through UserPgaeCatePresenter, and lets the viewer
 * delete a post or follow its author. uid and cateId come from the fragment arguments. initData
 * loads page 1, and onLoadMore requests the next page. getUserCateList, deleteSuccess,
 * foucsSuccess and loadDataComplete apply results to the list. Click handlers store the clicked
 * item's index in selectPosition before calling the presenter, and the success callbacks change
 * the item at that index.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.presenter.UserPgaeCatePresenter
import com.jallerex.jinlipin.ui.activity.me.UserPageActivity
import com.jallerex.jinlipin.ui.adapter.GoodNotesAdapter
import kotlinx.android.synthetic.main.fragment_user_page.*
import kotlinx.android.synthetic.main.fragment_user_page.view.*

class UserPageFragment :
    BaseFragment<UserPageFragment, UserPgaeCatePresenter, UserPageActivity>(),
    XRecyclerView.LoadingListener {

    // Index into mDatas of the last item whose delete or follow button was clicked; the success
    // callbacks read it.
    var selectPosition = 0
    var uid = 0
    var cateId = 0
    var goodNotesAdapter: GoodNotesAdapter? = null
    // Current page, starting at 1. Page 1 results replace mDatas, and later pages append to it.
    var mPage = 1


    // The adapter is built from this list, and each change made here is followed by
    // notifyDataSetChanged.
    var mDatas = ArrayList<CateListBean.DataBean>()

    override fun initPresenter(): UserPgaeCatePresenter {
        return UserPgaeCatePresenter()
    }

    companion object {
        fun newInstance(): UserPageFragment {
            return UserPageFragment()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_user_page
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Missing arguments fall back to 0. A uid of 0 is treated below as the viewer's own page.
        uid = arguments?.getInt("uid") ?: 0
        cateId = arguments?.getInt("id") ?: 0
        return view
    }

    override fun initView(view: View) {
        super.initView(view)

        val linearLayoutManager = LinearLayoutManager(activity)
        view.listCate.layoutManager = linearLayoutManager

        // Pull-to-refresh stays off. Load-more also starts off and is switched on in
        // getUserCateList once a full page arrives.
        listCate.setPullRefreshEnabled(false)
        listCate.setLoadingMoreEnabled(false)
        listCate.setLoadingListener(this)
        // This is the viewer's own page when no uid was passed or the uid matches the logged-in
        // id. For example, uid 42 with App.userId "42" gives true.
        val mine = if (uid == 0) true else uid.toString() == App.userId
        goodNotesAdapter = GoodNotesAdapter(
            activity!!, mDatas as List<CateListBean.DataBean>, mine
        )
        goodNotesAdapter?.setOnitemDeleteClickListener {
            // The listener's position is one above the mDatas index, so position 1 selects
            // mDatas[0].
            selectPosition = it - 1
            mPresenter?.deleteCate(mDatas[selectPosition].bbs_id)
        }
        view.listCate.adapter = goodNotesAdapter
        goodNotesAdapter?.setOnitemFoucsClickListener {
            // Following requires a logged-in user; otherwise nothing is stored or sent.
            if (App.checkUserLogin()) {
                selectPosition = it - 1
                mPresenter?.foucs(mDatas[selectPosition].user_id)
            }
        }

    }

    override fun initData() {
        super.initData()
        mPresenter?.getUserCateList(uid, cateId, mPage, false)
    }


    override fun onRefresh() {
    }

    override fun onLoadMore() {
        // The page number is raised before the request, so the first load-more asks for page 2.
        mPage++
        mPresenter?.getUserCateList(uid, cateId, mPage)
    }

    fun getUserCateList(data: CateListBean) {
        if (mPage == 1)
            mDatas.clear()
        mDatas.addAll(data.data)
        // Load-more stays on only after a full page. With limit 10, a page of 10 items enables it
        // and a page of 7 disables it.
        listCate?.setLoadingMoreEnabled(data.limit == data.data.size)
        goodNotesAdapter?.notifyDataSetChanged()
        // The empty message shows when the merged list holds no items.
        if (mDatas.size > 0) {
            tvNodata.visibility = View.GONE
        } else {
            tvNodata.visibility = View.VISIBLE
        }
    }

    fun deleteSuccess() {
        ToastUtil.showToast("删除成功")
        // Removes the item at the index stored when its delete button was clicked.
        mDatas.removeAt(selectPosition)
        goodNotesAdapter?.notifyDataSetChanged()
    }

    fun foucsSuccess() {

        // Toggles the follow flag: 0 becomes 1, and any other value becomes 0.
        if(mDatas[selectPosition].is_guanzhu==0){
            mDatas[selectPosition].is_guanzhu = 1
            ToastUtil.showToast("关注成功")
        }else{
            ToastUtil.showToast("取消关注")
            mDatas[selectPosition].is_guanzhu = 0
        }
        goodNotesAdapter?.notifyDataSetChanged()
    }


    fun loadDataComplete() {
        // Ends the list's load-more indicator. The call is skipped when the list view is not
        // available.
        listCate?.loadMoreComplete()
    }
}
