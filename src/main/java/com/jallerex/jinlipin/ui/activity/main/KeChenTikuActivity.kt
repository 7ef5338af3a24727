/*
 * Lists the question banks for one entry whose id comes from the "kechenId" intent extra, 0 if
 * absent, and loads them once through the presenter in initData. getTikuKechen appends the result
 * and redraws the list. Tapping a row opens the question-bank screen with that row's tiku_id.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.presenter.KeChenTikuPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity
import com.jallerex.jinlipin.ui.adapter.HistroyTopicAdapter
import kotlinx.android.synthetic.main.activity_kechen_tiku.*

class KeChenTikuActivity : BaseActivity<KeChenTikuActivity,KeChenTikuPresenter>() {
    override fun initPresenter(): KeChenTikuPresenter {
       return KeChenTikuPresenter()
    }

    val mdatas = ArrayList<TikuListBean.DataBean>()
    override fun getLayout(): Int {
        return R.layout.activity_kechen_tiku
    }

    override fun initView() {
        super.initView()
        listTiku.layoutManager = LinearLayoutManager(this)
        val adapter = HistroyTopicAdapter(this, mdatas)
        listTiku.adapter = adapter
        adapter.setOnItemClickListener { view, holder, position ->
            val bundle = Bundle()
            // Here the position indexes mdatas directly, unlike the two paged lists, which
            // subtract one.
            bundle.putInt("tikuId", mdatas[position].tiku_id)
            toActivity(QuestionBankActivity::class.java, bundle)
        }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getTikuKeChen(intent.getIntExtra("kechenId",0))
    }

    fun getTikuKechen(data: List<TikuListBean.DataBean>) {
        // Adds to any existing entries without clearing them, so each call makes the list longer.
        mdatas.addAll(data)
        listTiku.adapter?.notifyDataSetChanged()
    }
}
