/*
 * Sends a follow-up question: it reads tiwenId from the intent, using 0 if the extra is missing,
 * and when commit is tapped passes it with the typed text to the presenter's zhuiwen.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.presenter.AskQuestionPresenter

class AskQuestionActivity : BaseActivity<AskQuestionActivity, AskQuestionPresenter>() {
    override fun getLayout(): Int {
        return R.layout.activity_lecturer_ask_question
    }

    override fun initPresenter(): AskQuestionPresenter {
        return AskQuestionPresenter()
    }

    override fun initView() {
        super.initView()
        val tiwenId=intent.getIntExtra("tiwenId",0)
        findViewById<TextView>(R.id.tvCommitAsk).setOnClickListener {
            // Read at click time as typed, with no trimming and no check for empty text.
            val content=findViewById<EditText>(R.id.edContent).text.toString()
            mPresenter?.zhuiwen(tiwenId,content)
        }
    }
}
