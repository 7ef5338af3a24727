/*
 * Onboarding pager that shows three lead images in a ViewPager2. The user can leave for the
 * certificate selection screen in two ways: by tapping toMain, which is visible only on the last
 * page, or by swiping left on the last page by at least a quarter of the screen width.
 * onPageSelected keeps currentItem in step with the pager, and dispatchTouchEvent combines it with
 * the recorded start and end x positions. Leaving stores isFirst as false, which SplashAty reads
 * to decide whether to show this screen.
 */
package com.jallerex.jinlipin.ui.activity

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.viewpager2.widget.ViewPager2

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.R

import kotlinx.android.synthetic.main.activity_lead.*

class LeadActivity : BaseActivity<LeadActivity, BasePresenter<LeadActivity>>() {

    // Touch x positions captured on ACTION_DOWN and ACTION_UP; their difference measures a
    // horizontal swipe.
    var startX = 0f
    var endX = 0f

    // Drawable ids of the lead pages, handed to LeadAdapter and also used to work out the last
    // page index.
    private val imageBg = ArrayList<Int>()

    // Index of the selected page, updated by onPageSelected; it starts at 0 for the first page.
    var currentItem = 0

    override fun initPresenter(): BasePresenter<LeadActivity> {
        return BasePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_lead
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(this)
        setStatusColor(true)
        imageBg.addAll(
            arrayOf(
                R.mipmap.img_lead1,
                R.mipmap.img_lead2,
                R.mipmap.img_lead3
            )
        )
    }


    override fun initView() {
        super.initView()
        viewPager.adapter = LeadAdapter()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentItem = position
                // Index 2 is the third and last of the three images added in onCreate, so the
                // button appears only on that page.
                if (position == 2) {
                    toMain.visibility = View.VISIBLE
                } else {
                    toMain.visibility = View.GONE
                }
            }
        })
        toMain.setOnClickListener {
            toMainActivity()
        }
    }

    // Binds each drawable id from imageBg into the ivLead image view of item_lead_img.
    inner class LeadAdapter : BaseRecyclerAdapter<Int>(this@LeadActivity, imageBg, R.layout.item_lead_img) {
        override fun convert(holder: RecyclerViewHolder, t: Int) {
            holder.setImageResource(R.id.ivLead, t)
        }
    }

    // Sees every touch before the pager does, then always passes the event on so paging still
    // works.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                }
                MotionEvent.ACTION_UP -> {
                    endX = event.x
                    val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val point = Point()
                    wm.defaultDisplay.getSize(point)
                    val width = point.x //获取屏幕的宽
                    // Leaves only on the last page after a leftward swipe of a quarter screen or
                    // more. For example, on a 1080 px wide screen width / 4 is 270, so a swipe
                    // from x 900 to 600 (300) leaves, while a swipe from 900 to 700 (200) does
                    // not.
                    if (currentItem == imageBg.size - 1 && startX - endX >= width / 4) {
                        toMainActivity()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    // Called from both the button and the swipe gesture; it writes isFirst before navigating, so
    // later launches from SplashAty go straight to MainActivity.
    @Synchronized
    fun toMainActivity() {
        SPUtils.put(this@LeadActivity, "isFirst", false)
        toActivity(SelectCertificateAty::class.java, null)
        finish()
    }
}
