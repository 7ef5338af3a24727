/*
 * Shown after a question is posted. It reads categoryId and tiwenId from the intent and asks the
 * presenter for the data of that category. The presenter's result comes back through
 * getAskSuccessData, which reveals the first returned question. tvMain passes MainActivity's class
 * name to ActivityController.finishIgnoreTag. tvRefresh repeats the same request, and tvDetail
 * opens MyStudyQuestionDetailAty for the question that was just posted.
 */
package com.jallerex.jinlipin.ui.activity.ask

import android.os.Bundle
import android.view.View

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskSuccessBean
import com.jallerex.jinlipin.presenter.AskReleaseSuccessPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty
import com.jallerex.jinlipin.ui.activity.study.MyStudyQuestionDetailAty
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import kotlinx.android.synthetic.main.activity_ask_release_success.*

class AskReleaseSuccessAty : BaseActivity<AskReleaseSuccessAty, AskReleaseSuccessPresenter>() {
    override fun getLayout(): Int {
        return R.layout.activity_ask_release_success
    }

    override fun initPresenter(): AskReleaseSuccessPresenter {
        return AskReleaseSuccessPresenter()
    }

    override fun initData() {
        super.initData()

        // Both extras default to 0 when missing, and the same values are captured by the click
        // listeners below.
        val categoryId = intent.getIntExtra("categoryId", 0)
        val tiwenId = intent.getIntExtra("tiwenId", 0)
        mPresenter?.getAskSuccessData(categoryId)
        tvMain.setOnClickListener {
            ActivityController.finishIgnoreTag(
                MainActivity::class.java.name
            )
        }
        tvRefresh.setOnClickListener {
            mPresenter?.getAskSuccessData(categoryId)
        }
        tvDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("tiwenId", tiwenId)
            toActivity(
                MyStudyQuestionDetailAty::class.java,
                bundle
            )
        }
    }

    fun getAskSuccessData(data: AskSuccessBean) {
        val datalist = data.data
        // An empty list leaves itemWenti untouched. Each non-empty result, including one from a
        // refresh, replaces the click listener with one bound to the new first item.
        if (datalist.size > 0) {
            itemWenti.visibility = View.VISIBLE
            tvTitle.text = datalist[0].title
            itemDetail.setOnClickListener {
                val bundle = Bundle()
                // tiwen_id is a nullable string. Null becomes "0" and then 0, while text that is
                // not an integer makes toInt throw NumberFormatException.
                bundle.putInt("tiwenId", (datalist[0].tiwen_id ?: "0").toInt())
                toActivity(
                    QuestionDetailAty::class.java,
                    bundle
                )
            }
        }
    }
}
