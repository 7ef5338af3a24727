/*
 * Full-screen playback screen that hosts a PolyvPlayerFragment. initView switches to full screen
 * first, then reads the video id from the intent. It passes that id and an island flag set to true
 * to the fragment through its arguments bundle, then adds the fragment into the fragment_demo
 * container.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.os.Bundle
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.PolyvPlayerFragment

/**
 * 横屏播放
 */
class LandPlayerActivity : BaseActivity<LandPlayerActivity, BasePresenter<LandPlayerActivity>>() {

    override fun initPresenter(): BasePresenter<LandPlayerActivity> = BasePresenter()
    /**
     * Created on first access. Its arguments must be set before the add transaction is committed,
     * which addFragment does.
     */
    val polyvPlayerFragment:PolyvPlayerFragment by lazy { PolyvPlayerFragment() }

    var vid:String = ""

    override fun initView() {
        super.initView()

        // 全屏显示
        fullScreen(this)

        addFragment()
    }

    private fun addFragment() {

        // A missing extra becomes an empty string rather than null.
        vid = intent.getStringExtra("vid") ?: ""

        val bundle = Bundle()
        bundle.putString("vid", vid)
        bundle.putBoolean("island", true)
        polyvPlayerFragment.arguments = bundle

        val fragmentManager = supportFragmentManager
        val transaction: androidx.fragment.app.FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragment_demo, polyvPlayerFragment)
        transaction.commit()
    }

    override fun getLayout(): Int  = R.layout.activity_land_player
}
