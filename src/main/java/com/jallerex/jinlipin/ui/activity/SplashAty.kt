/*
 * Launch screen that requests the category list and, one second later, inflates the splash stub.
 * It then either checks permissions, if the agreement was already accepted, or asks the presenter
 * for the agreement. showAgreementWindow shows the agreement text in an ArggmentWindow, and
 * accepting stores isAgreement and checks permissions. Once permissions succeed, a countdown runs
 * on mHander. Tapping tvTime or reaching the end of the countdown calls toMain, which opens
 * LeadActivity or MainActivity depending on isFirst.
 */
package com.jallerex.jinlipin.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.ViewStub
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.SplashPresenter
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.widget.ArggmentWindow

class SplashAty : BaseActivity<SplashAty, SplashPresenter>() {

    var arggmentWindow: ArggmentWindow? = null
    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun initPresenter(): SplashPresenter = SplashPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(this)
        setStatusColor(true)
        mPresenter?.getCateList()
        // tvTime exists only after the stub is inflated, so its click listener is attached inside
        // this delayed runnable.
        mHander.postDelayed(Runnable {
            findViewById<ViewStub>(R.id.splash).inflate()
            findViewById<TextView>(R.id.tvTime).setOnClickListener {
                toMain()
            }
            if (SPUtils.get(this@SplashAty, "isAgreement", false) as Boolean) {
                checkPermission()
            } else {
                mPresenter?.getAgreement()
            }
        }, 1000)
    }

    override fun checkPermissSuccess() {
        super.checkPermissSuccess()
        openApp()
    }

    /**
     * One handler serves both the delayed start and the countdown, so onDestroy can cancel every
     * pending callback at once.
     */
    var mHander = Handler()
    fun openApp() {
        // Countdown state captured by the runnable. The first tick shows 2s, the second shows 1s,
        // and the third finds time equal to 1 and calls toMain, about three seconds after
        // permissions succeed.
        var time = 3
        mHander.postDelayed(object : Runnable {
            override fun run() {
                if (time > 1) {
                    findViewById<TextView>(R.id.tvTime).setText("${--time}s")
                    mHander.postDelayed(this, 1000)
                } else {
                    toMain()
                }
            }
        }, 1000)
    }

    override fun onDestroy() {
        // Removes pending splash and countdown runnables so none of them calls toMain or touches
        // views after destruction.
        mHander.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    @Synchronized
    fun toMain() {
        // isFirst defaults to true, so every launch shows the lead pages until LeadActivity stores
        // false.
        if (SPUtils.get(this, "isFirst", true) as Boolean) {
            toActivity(LeadActivity::class.java, null)
        } else {
            toActivity(MainActivity::class.java, null)
        }
        finish()
    }

    fun showAgreementWindow(agreementText: String) {
        // The window is created once and then reused; later calls only show it again when it is
        // hidden.
        if (arggmentWindow == null) {
            arggmentWindow = ArggmentWindow(this, agreementText)
            arggmentWindow?.setOnAgreementClickListener {
                SPUtils.put(this@SplashAty, "isAgreement", true)
                checkPermission()
            }
        }
        if (arggmentWindow != null && !arggmentWindow!!.isShowing) {
            arggmentWindow?.show()
        }
    }

    override fun onBackPressed() {
        if (arggmentWindow != null) {
            // While the agreement window is showing, the back key is ignored; otherwise normal
            // back handling runs.
            if (arggmentWindow?.isShowing != false) {
                return
            }
        }
        super.onBackPressed()
    }
}
