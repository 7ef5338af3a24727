/*
 * Lets the user rate and comment on a course, whose id comes from the intent's "kechenId" extra.
 * The star count and the text go to the presenter's commentKeChen when tvComment is tapped. A
 * TextWatcherController is given the edit field, the number 300 and the counter view tvNum.
 */
package com.jallerex.jinlipin.ui.activity.ask

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.TextWatcherController
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.widget.StarsView
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.KeChenCommentPresenter
import kotlinx.android.synthetic.main.activity_ask_comment.*

class AskCommentAty : BaseActivity<AskCommentAty, KeChenCommentPresenter>() {
    override fun getLayout(): Int {
        return R.layout.activity_ask_comment
    }

    override fun initPresenter(): KeChenCommentPresenter {
        return KeChenCommentPresenter()
    }

    override fun initView() {
        super.initView()

        // The view starts with two stars lit. The select listener only logs, because starNum is
        // read again at submit time.
        star.setStarLight(2)
        LgUtil.e("num ${star.starNum}")
        star.setOnStarSelectListenter(StarsView.StarSelectListenter {
            LgUtil.e("num $it")
        })
        edContent.addTextChangedListener(
            TextWatcherController(
                edContent,
                300,
                tvNum
            )
        )
        tvComment.setOnClickListener {
            // The values are read on each tap, so the latest rating and text are sent. A missing
            // kechenId becomes 0.
            mPresenter?.commentKeChen(
                intent.getIntExtra("kechenId", 0),
                star.starNum,
                edContent.text.toString()
            )
        }
    }
}
