/*
 * Screen for posting a follow-up question. When the commit button is tapped, it sends the intent's
 * question id and the edit box text to the presenter's zhuiwen.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.widget.EditText
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.AskQuestionPresenter

/**
 * 我要提问
 */
class AskQuestionActivity : BaseActivity<AskQuestionActivity, AskQuestionPresenter>(){

    override fun initPresenter(): AskQuestionPresenter = AskQuestionPresenter()

    override fun initView() {
        super.initView()

        // If the extra is missing, the id is 0, and that 0 is still passed on commit.
        val tiwenId = intent.getIntExtra("tiwenId", 0)

        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // The box is read at tap time, so the latest text is sent.
            val edContent = findViewById<EditText>(R.id.edContent)
            val text = edContent.text.toString()

            mPresenter?.zhuiwen(tiwenId, text)
        }

    }

    override fun getLayout(): Int = R.layout.activity_ask_question

}
