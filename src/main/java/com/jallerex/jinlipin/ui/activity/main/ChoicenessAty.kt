/*
 * Shows a question-bank summary with four tiles that each open a different activity. It requests
 * index data when the screen starts, and the presenter returns it through getTikuIndexData, which
 * fills the counts, progress bar and rate.
 */
package com.jallerex.jinlipin.ui.activity.main

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TikuIndexBean
import com.jallerex.jinlipin.presenter.TikenIndexPresenter
import kotlinx.android.synthetic.main.activity_choiceness.*

/**
 * @des  精选
 */
class ChoicenessAty : BaseActivity<ChoicenessAty, TikenIndexPresenter>() {

    override fun initPresenter(): TikenIndexPresenter = TikenIndexPresenter()

    override fun getLayout(): Int = R.layout.activity_choiceness

    override fun initView() {
        super.initView()
        item1.setOnClickListener { toActivity(HistroyTopicAty::class.java, null) }
        item2.setOnClickListener { toActivity(ExamActivity::class.java, null) }
        item3.setOnClickListener { toActivity(WrongTopicAty::class.java, null) }
        item4.setOnClickListener { toActivity(TopicRecordAty::class.java, null) }
    }

    override fun initData() {
        super.initData()
        mPresenter?.getTikuIndexData()
    }

    // Called with the loaded index data; bili is converted once so the progress bar and the
    // percent label always show the same whole number.
    fun getTikuIndexData(data: TikuIndexBean) {
        tvCuoti.text = data.data.cuoti_num.toString()
        val bili = data.data.bili.toInt()
        progress.setProgress(bili)
        tvZuoti.text = data.data.zuoti_num.toString()
        tvBili.text = bili.toString() + "%"
    }

}
