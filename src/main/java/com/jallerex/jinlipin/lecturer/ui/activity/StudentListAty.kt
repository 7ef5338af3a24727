/*
 * Shows the teacher's students in a pull-to-refresh XRecyclerView, one avatar and nickname per
 * row. Each request passes mPage to StudentListPresenter.getStudentList, and the activity's
 * getStudentList takes each returned page. mPage decides whether that page replaces or extends
 * mdatas, and which loading indicator is stopped. Paging only turns on once a full page arrives.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.StudentListBean
import com.jallerex.jinlipin.lecturer.ui.presenter.StudentListPresenter
import kotlinx.android.synthetic.main.activity_lecturer_student_list.*

class StudentListAty : BaseActivity<StudentListAty, StudentListPresenter>(), XRecyclerView.LoadingListener {
    override fun getLayout(): Int = R.layout.activity_lecturer_student_list
    override fun initPresenter(): StudentListPresenter = StudentListPresenter()
    override fun initView() {
        super.initView()
        listStudent.layoutManager = LinearLayoutManager(this)
        // Load-more stays off until a response shows a full page.
        listStudent.setLoadingMoreEnabled(false)
        listStudent.setLoadingListener(this)
        listStudent.adapter = StudentAdapter()
    }

    override fun initData() {
        super.initData()
        mPresenter?.getStudentList(mPage)
    }

    var mPage = 1

    val mdatas = ArrayList<StudentListBean.DataBean>()

    // Page 1 came from a refresh or the first load, so the refresh indicator is stopped. Later
    // pages stop the load-more indicator.
    fun loadDataComplete() {
        if (mPage == 1) {
            listStudent.refreshComplete()
        } else {
            listStudent.loadMoreComplete()
        }
    }

    fun getStudentList(data: StudentListBean) {
        loadDataComplete()
        if (mPage == 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // A full page means more may follow. With limit 10, a page of 10 items keeps load-more on,
        // and a page of 7 turns it off.
        listStudent.setLoadingMoreEnabled(data.limit == data.data.size)
        listStudent.adapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        mPage = 1
        mPresenter?.getStudentList(mPage);
    }

    override fun onLoadMore() {
        // The page is raised before the request, so the first load-more asks for page 2.
        mPage++
        mPresenter?.getStudentList(mPage);
    }

    // Built on mdatas, which getStudentList changes in place before calling notifyDataSetChanged.
    private inner class StudentAdapter() :
        BaseRecyclerAdapter<StudentListBean.DataBean>(
            this@StudentListAty,
            mdatas,
            R.layout.item_lecturer_list_student
        ) {
        override fun convert(holder: RecyclerViewHolder, data: StudentListBean.DataBean) {
            // The layout must contain an ImageView with id ivImg, or the non-null assertion
            // throws.
            Glide.with(this@StudentListAty).load(data.user_portrait).into(holder.getView(R.id.ivImg)!! as ImageView)
            holder.setText(R.id.tvName, data.user_nick_name)
        }

    }
}
