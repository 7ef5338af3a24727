/*
 * Shows one discovery category as a paged note list in an XRecyclerView, with a header row of
 * recommended teachers above it. initView builds the header and both adapters and wires their
 * clicks to FindPresenter. initData and onResume read the category and start loading. The
 * presenter reports back through getCateList, getTeacherList(list), getLikeNum and foucsSuccess.
 * mPage decides whether results replace or extend mDatas, and mSelectPosition carries the clicked
 * index from a click handler to its success callback, so initView must run before any of these
 * callbacks.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.RecyclerViewAnimUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.presenter.FindPresenter
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.activity.me.MyFoucsActivity
import com.jallerex.jinlipin.ui.adapter.FindHeadListAdapter
import com.jallerex.jinlipin.ui.adapter.GoodNotesAdapter

/**
 * 发现分类子页面
 */
class FindChildFragment : BaseFragment<FindChildFragment, FindPresenter, MainActivity>(), XRecyclerView.LoadingListener {

    var cateId = 0                      //分类id
    val mDatas = ArrayList<CateListBean.DataBean>()                  //好笔记列表数据
    var goodNotesAdapter: GoodNotesAdapter? = null       //好笔记适配器
    /**
     * Holds an index into mDatas or into mHeadList, depending on which click set it last;
     * getLikeNum, focusList and focusHead read it back when the reply arrives.
     */
    var mSelectPosition = 0             //点击的Item

    var head: View? = null
    val  mHeadList   =  ArrayList< FindTeacherListBean.TuijianTeacherListBean>()
    private var showImg = false
    /**
     * Page being requested. At 1 the reply replaces mDatas and ends a pull refresh; higher values
     * append and end a load-more.
     */
    var mPage = 1

    override fun onRefresh() {
        //刷新
        mPage = 1
        mPresenter?.getCateList(cateId,mPage)
    }

    override fun onLoadMore() {
        //加载更多
        mPage += 1
        mPresenter?.getCateList(cateId, mPage)
    }


    override fun initPresenter(): FindPresenter {
        return FindPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)


        //initXrecycleView
        val list = view.findViewById<XRecyclerView>(R.id.list)
            RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(list)
         head = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_find_head,requireView().findViewById<FrameLayout>(R.id.frame),false)
        val headRecycler = head!!.findViewById<RecyclerView>(R.id.listFindHead)


        headRecycler.setLayoutManager(LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false))
        val headAdapter  = FindHeadListAdapter(requireActivity(),mHeadList)
        headRecycler.setAdapter(headAdapter)

        list.addHeaderView(head)

        headAdapter.setOnFocusClickListener{ position ->
            mSelectPosition = position
            // The head passes 1 as a second argument, unlike the list's focus call; foucsSuccess
            // treats any type other than 0 as a head update.
            mPresenter?.foucs(mHeadList[position].user_id,1)
        }
        headAdapter.setOnItemClickListener { itemView, viewHolder, position ->
            val bundle = Bundle()
            bundle.putInt("teacherId",mHeadList[position].user_id)
            mActivity?.toActivity(TeacherDetailActivity::class.java,bundle)
        }

        list.layoutManager = LinearLayoutManager(activity)
        //是否开启下拉刷新
        list.setPullRefreshEnabled(true)
        //滑动到底部自动加载
        list.setLoadingListener(this)
        //只有加载数据后,判断个数等于limit的时候上拉加载才可以使用
        list.setLoadingMoreEnabled(false)
        goodNotesAdapter = GoodNotesAdapter(requireActivity(), mDatas, isUserPage = false, maxLine = 3)
        list.adapter = goodNotesAdapter
        goodNotesAdapter?.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // Adapter positions count two rows ahead of the notes, so position 2 is mDatas[0]; for
            // example, position 5 opens mDatas[3].
            bundle.putInt("show",mDatas[position-2].is_jiesuo)
            bundle.putInt("bbsId",mDatas[position-2].bbs_id)
            bundle.putString("beans",mDatas[position-2].bbs_jindou)
            mActivity?.toActivity(FindDetailActivity::class.java,bundle)
        }

        //点赞点击事件
        goodNotesAdapter?.setOnItemLikeClickListener {
            if (App.checkUserLogin()) {
                // Stores the data index rather than the adapter position; getLikeNum adds the 2
                // back when it refreshes the row.
                mSelectPosition = it - 2
                mPresenter?.cateLike(mDatas[mSelectPosition].bbs_id)
            }
        }

        //关注点击事件
        goodNotesAdapter?.setOnitemFoucsClickListener {
          if (App.checkUserLogin()){
              mSelectPosition = it - 2
              mPresenter?.foucs(mDatas[mSelectPosition].user_id)
          }

        }
        goodNotesAdapter?.setOnImageClickListener {
            // Marks the preview so that the onResume on return skips reloading both lists.
            showImg = true
            PictureUtil.showPicturePreview(it,requireActivity(),0)
        }
    }

    override fun initData() {
        super.initData()
        // The category comes from the fragment arguments; requireArguments throws if none were
        // set.
        cateId = requireArguments().getInt("cateId")
        mPage = 1
        mPresenter?.getCateList(cateId,mPage,false)
        getTeacherList()
    }

    fun getTeacherList(){
        // Reads the stored cert id with a default of 0; casting to Number before toInt accepts any
        // numeric type that SPUtils returns.
        val cerId = (SPUtils.get(activity,Constants.CERT_ID,0) as Number).toInt()
        mPresenter?.getTeacherList(cerId)

    }


    /** 分类子列表数据 */
    fun getCateList(data: CateListBean) {
        val list = requireView().findViewById<XRecyclerView>(R.id.list)
        loadDataComplete()
        //是否滚动加载,判断当前页数据个数是否等于limit
        list.setLoadingMoreEnabled(data.limit == data.data.size)
        // Only a first page clears mDatas; later pages append to it.
        if (mPage == 1) {
            mDatas.clear()
        }
        mDatas.addAll(data.data)
        list.adapter!!.notifyDataSetChanged()
    }

    /** 点赞成功 */
    fun getLikeNum(bbs_like: Int) {
        // bbs_like takes the count from the reply, while is_like is flipped locally between 0 and
        // 1.
        mDatas[mSelectPosition].bbs_like = bbs_like
        if (mDatas[mSelectPosition].is_like == 0){
            mDatas[mSelectPosition].is_like = 1
        }else{
            mDatas[mSelectPosition].is_like = 0
        }
        goodNotesAdapter?.notifyItemChanged(mSelectPosition + 2)
    }

    fun foucsSuccess(type:Int){
        // Type 0 updates list authors; every other value updates the teacher header.
        if (type == 0) {
            //  列表关注
            focusList()
        }else{
            //head关注
            focusHead()
        }

    }

    private fun focusHead(){
        if (mHeadList[mSelectPosition].is_guanzhu == 0){
            mHeadList[mSelectPosition].is_guanzhu = 1
            ToastUtil.showToast("关注成功")
        }else{
            ToastUtil.showToast("取消关注")
            mHeadList[mSelectPosition].is_guanzhu = 0
        }
        val headRecycler = head!!.findViewById<RecyclerView>(R.id.listFindHead)
        headRecycler.adapter?.notifyDataSetChanged()
    }

    private fun focusList(){
        if (mDatas[mSelectPosition].is_guanzhu == 0){
            //去关注
            for (i in mDatas.indices){
                if (mDatas[i].user_id == mDatas[mSelectPosition].user_id){
                    mDatas[i].is_guanzhu = 1
                }
            }
            ToastUtil.showToast("关注成功")
        }else {
            //取消关注
            ToastUtil.showToast("取消关注")
            for (i in mDatas.indices){
                if (mDatas[i].user_id == mDatas[mSelectPosition].user_id){
                    mDatas[i].is_guanzhu = 0
                }
            }
        }
        goodNotesAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Returning from an image preview consumes the flag and keeps the current data; any other
        // resume reloads page 1 and the teachers.
        if (showImg) {
            showImg = false
            return
        }
        mPage = 1
        mPresenter?.getCateList(cateId,mPage,false)
        getTeacherList()
    }

    /** 加载完成 */
    fun loadDataComplete() {
        val list = requireView().findViewById<XRecyclerView>(R.id.list)
        // Ends whichever loading indicator matches the request: the pull refresh for page 1, the
        // load-more footer otherwise.
        if (mPage == 1) {
            list.refreshComplete()
        } else {
            list.loadMoreComplete()
        }
    }

    fun getTeacherList(tuijianTeacherList: List<FindTeacherListBean.TuijianTeacherListBean>) {
        // A null or empty reply hides the recommendation title, row and divider, and leaves the
        // old mHeadList in place.
        if (!tuijianTeacherList.isNullOrEmpty()){
            mHeadList.clear()
            mHeadList.addAll(tuijianTeacherList)
            val headRecycler = head!!.findViewById<RecyclerView>(R.id.listFindHead)
            headRecycler.adapter?.notifyDataSetChanged()

            head!!.findViewById<FrameLayout>(R.id.itemrecommed).visibility = View.VISIBLE
            head!!.findViewById<RecyclerView>(R.id.listFindHead).visibility = View.VISIBLE
            head!!.findViewById<TextView>(R.id.line).visibility = View.VISIBLE

            // Set again on each non-empty reply, which replaces the previous listener.
            head!!.findViewById<TextView>(R.id.tvRecommendMore).setOnClickListener { mActivity?.toActivity(MyFoucsActivity::class.java,null) }
        }else{
            head!!.findViewById<FrameLayout>(R.id.itemrecommed).visibility = View.GONE
            head!!.findViewById<RecyclerView>(R.id.listFindHead).visibility = View.GONE
            head!!.findViewById<TextView>(R.id.line).visibility = View.GONE

        }
    }


    override fun getLayout(): Int {
        return R.layout.fragment_find_child
    }


}
