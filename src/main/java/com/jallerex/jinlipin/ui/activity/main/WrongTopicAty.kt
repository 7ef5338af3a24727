/*
 * Shows the wrong-topic list with a plain BasePresenter that issues no requests. initView fills
 * WrongTopicListAdapter once from a fixed list of four strings, with no refresh or paging.
 */
package com.jallerex.jinlipin.ui.activity.main

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.adapter.WrongTopicListAdapter
import kotlinx.android.synthetic.main.activity_wrong_topic.*

/**
 * @Description: 错题集
 */
class WrongTopicAty :BaseActivity<WrongTopicAty,BasePresenter<WrongTopicAty>>() {
    override fun initPresenter(): BasePresenter<WrongTopicAty> {
        return BasePresenter()
    }

    override fun initView() {
        super.initView()
        listWrong.layoutManager = LinearLayoutManager(this)
        // The rows are fixed when the screen is created, and nothing later changes them.
        var data= listOf<String>("2019年12月ACCA考试真题及答案...","2019年12月ACCA考试真题及答案...","2019年12月ACCA考试真题及答案...","2019年12月ACCA考试真题及答案...")
        listWrong.adapter = WrongTopicListAdapter(this,data)

    }

    override fun getLayout(): Int {
       return R.layout.activity_wrong_topic
    }
}
