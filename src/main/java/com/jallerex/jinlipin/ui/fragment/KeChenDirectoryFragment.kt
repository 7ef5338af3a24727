/*
 * Shows the lesson directory of the course open in KeChenDetailActivity. initData asks the
 * presenter for the directory of the activity's kechengId, or 0 without one. getKeChenDirectory
 * then sets a layout manager and a fresh DirectoryAdapter built from the entries and the is_pay
 * and is_benren flags. onCreateView only delegates to the base class.
 */
package com.jallerex.jinlipin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenDirectoryListBean
import com.jallerex.jinlipin.presenter.KeChenDirectoryPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.DirectoryAdapter

class KeChenDirectoryFragment :
    BaseFragment<KeChenDirectoryFragment, KeChenDirectoryPresenter, KeChenDetailActivity>() {

    override fun getLayout(): Int {
        return R.layout.fragment_kechen_directory;
    }

    override fun initPresenter(): KeChenDirectoryPresenter {
        return KeChenDirectoryPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initData() {
        super.initData()
        mPresenter?.getKeChenDirectory(mActivity?.kechengId ?: 0)
    }

    fun getKeChenDirectory(data: KeChenDirectoryListBean) {
        // Requires the fragment's view; the layout manager is set again on every result.
        view!!.findViewById<RecyclerView>(R.id.listDirectory).layoutManager =
            LinearLayoutManager(activity)
        // A new adapter is made per result and replaces the old one, so nothing is updated in
        // place; the two flags are passed as Int.
        val adapter = DirectoryAdapter(
            activity!!,
            data.data,
            data.is_pay.toInt(),
            data.is_benren.toInt()
        )
        view!!.findViewById<RecyclerView>(R.id.listDirectory).adapter = adapter
    }
}
