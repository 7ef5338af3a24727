/*
 * Shows the result after a post is published, reading the earned beans and the post id from the
 * intent. When no beans were earned, the reward item is hidden. Three buttons lead back to the
 * main screen, claim the beans through the presenter, or open the post in FindDetailActivity.
 * getBeansSuccess marks the claim as done.
 */
package com.jallerex.jinlipin.ui.activity.question

import android.os.Bundle
import android.view.View
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.ReleaseSuccessPresenter
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import kotlinx.android.synthetic.main.activity_release_note_success.*

class ReleaseNoteSuccessAty : BaseActivity<ReleaseNoteSuccessAty, ReleaseSuccessPresenter>() {

    // The post id from the intent, parsed from the string extra "bbsId".
    var bbsId = 0
    override fun initView() {
        super.initView()
        val beans = intent.getIntExtra("beans", 0)
        // A missing extra or a null intent gives 0; a string that is not a number throws
        // NumberFormatException.
        bbsId = Integer.parseInt((intent?.getStringExtra("bbsId") ?: "0"))
        // Only a positive bean count shows the reward message; 0 hides the reward item.
        if (beans > 0) {
            tvBeans.text = "恭喜你！您成功获得${beans}金豆"
        } else {
            item.visibility = View.GONE
        }
        tvMain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes activities through ActivityController, given MainActivity's class name,
                // and then closes this screen.
                ActivityController.finishIgnoreTag(MainActivity::class.java.name)
                finish()
            }
        })
        tvGet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The presenter takes the id as a string again.
                mPresenter?.getBeans(bbsId.toString())
            }
        })
        tvDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putInt("show", 1)
                // The detail screen gets the id as an int along with show=1; this screen then
                // closes.
                bundle.putInt("bbsId", bbsId)
                toActivity(FindDetailActivity::class.java, bundle)
                finish()
            }
        })
    }

    fun getBeansSuccess() {
        ToastUtil.showToast("领取成功")
        // Turning off clicks after a successful claim keeps tvGet from sending the claim again.
        tvGet.text = "已领取"
        tvGet.isClickable = false
    }

    override fun initPresenter(): ReleaseSuccessPresenter {
        return ReleaseSuccessPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_release_note_success
    }

}
