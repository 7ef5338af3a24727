/*
 * Shows a teacher's profile screen with a collapsing header and two course-list tabs. initView
 * reads teacherId from the intent, builds one KeChenListFragment per tab and wires the pager, tabs
 * and toolbar. initData sends teacherId to the presenter, which hands the loaded details back
 * through getTeacherDetail to fill the header and set up the follow button. An app bar listener
 * switches the title, status bar style, back-arrow tint and share icon between expanded and
 * collapsed states, and fades the toolbar background as the bar scrolls. The share action reads
 * whatever was last stored in datas.
 */
package com.jallerex.jinlipin.ui.activity.course

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.listener.AppBarStateChangeListener
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TeacherInfoBean
import com.jallerex.jinlipin.presenter.TeacherDetailPresenter
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.fragment.KeChenListFragment
import kotlinx.android.synthetic.main.activity_teacherdetail.*

class TeacherDetailActivity : BaseActivity<TeacherDetailActivity, TeacherDetailPresenter>() {


    // Stays null until getTeacherDetail runs, so sharing before then passes a null label and url.
    var datas: TeacherInfoBean.DataBean? = null

    override fun initPresenter(): TeacherDetailPresenter {
        return TeacherDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(this)
    }

    // Falls back to 0 when the intent has no "teacherId" extra, and initData sends that value to
    // the presenter unchanged.
    var teacherId: Int = 0

    override fun initView() {
        super.initView()
        teacherId = intent.getIntExtra("teacherId", 0)
        tabList.forEach {
            mFragmentList.add(KeChenListFragment().apply {
                arguments = Bundle().apply {
                    // indexOf gives 0 only for the first title, so the first tab's fragment gets
                    // kecheng_type 2 and the second gets 1; duplicate titles would both match
                    // index 0 and both get 2.
                    putInt("kecheng_type", if (tabList.indexOf(it) == 0) {2} else {1})
                }
            })
        }
        // The adapter reads mFragmentList and tabList directly, so both are filled before this
        // line.
        viewPager.adapter = MyFragmentPager(supportFragmentManager)
        tabstrip.setupWithViewPager(viewPager)
        initToolBar()


    }

    override fun initData() {
        super.initData()
        mPresenter?.getTeacherDetail(teacherId)
    }



    // Set in onCreateOptionsMenu; while it is null the listener skips the share-icon swap.
    var menu: Menu? = null
    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        collapsing_toolbar_layout.title = "教师详情"
        collapsing_toolbar_layout.collapsedTitleGravity = Gravity.CENTER
        collapsing_toolbar_layout.expandedTitleGravity = Gravity.CENTER
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?, verticalOffset: Int) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        LgUtil.e("展开状态")
                        collapsing_toolbar_layout.title = " "
                        setStatusColor(false)
                        val upArrow = ContextCompat.getDrawable(this@TeacherDetailActivity, R.mipmap.back)
                        upArrow?.setColorFilter(ContextCompat.getColor(this@TeacherDetailActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
                        supportActionBar?.setHomeAsUpIndicator(upArrow)
                        menu?.let {
                            // Replaces the icon of the menu's first item with the white version
                            // while the header is expanded.
                            it.getItem(0).icon = ContextCompat.getDrawable(this@TeacherDetailActivity, R.mipmap.icon_white_share)
                        }
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        LgUtil.e("折叠状态")
                        setStatusColor(true)
                        collapsing_toolbar_layout.title = "教师详情"
                        val upArrow = ContextCompat.getDrawable(this@TeacherDetailActivity, R.mipmap.back)
                        upArrow?.setColorFilter(ContextCompat.getColor(this@TeacherDetailActivity, android.R.color.black), PorterDuff.Mode.SRC_ATOP)
                        supportActionBar?.setHomeAsUpIndicator(upArrow)
                        menu?.let {
                            it.getItem(0).icon = ContextCompat.getDrawable(this@TeacherDetailActivity, R.mipmap.icon_video_share)
                        }
                    }
                    else -> {
                        LgUtil.e("中间状态")
                        // In the middle state the title is cleared only if it still shows the
                        // collapsed title, so scrolling away from collapsed hides it until the bar
                        // collapses again.
                        if (collapsing_toolbar_layout.title == "教师详情") {
                            collapsing_toolbar_layout.title = " "
                            setStatusColor(true)

                        }
                    }
                }
                // The fade fraction is |offset| / totalScrollRange, for example offset -150 with
                // range 300 gives 0.5, so white gets alpha 127 and the toolbar is half opaque.
                toolbar.setBackgroundColor(changeAlpha(resources.getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / app_bar_layout.totalScrollRange))
            }
        })
    }

    // Scales the color's own alpha by fraction and keeps red, green and blue, for example opaque
    // white with 0.0 gives fully transparent white and with 1.0 gives opaque white.
    fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }



    @SuppressLint("WrongConstant")
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Returns the prebuilt instance for each position instead of creating a new fragment.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }
    }

    override fun onDestroy() {
        // Loads the back drawable and applies a black filter before the activity is torn down.
        val upArrow = ContextCompat.getDrawable(this@TeacherDetailActivity, R.mipmap.back)
        upArrow?.setColorFilter(ContextCompat.getColor(this@TeacherDetailActivity, android.R.color.black), PorterDuff.Mode.SRC_ATOP)
        super.onDestroy()
    }


    var tabList = listOf("付费课程", "免费课程")
    var mFragmentList = ArrayList<Fragment>()


    // The presenter calls this with the loaded details, which are kept in datas for sharing and
    // shown in the header.
    fun getTeacherDetail(data: TeacherInfoBean.DataBean) {
        datas = data
        tvFoucs.setBackgroundResource(if (data.is_guanzhu == 0) R.mipmap.icon_btn_no_guanzhu else R.mipmap.icon_btn_guanzhu)
        tvName.text = data.teacher_name
        tvLabel.text = data.label_name
        tvFansNum.text = data.fensi_num.toString()
        tvFoucsNum.text = data.gaunzhu_num.toString()
        Glide.with(this).load(data.teacher_portrait).apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(false).into(ivIcon)
        tvFoucs.setOnCheckLoginListener {
            // A null user_id is sent as 0; the lambda flips is_guanzhu and shows the matching
            // toast.
            mPresenter?.foucs(data.user_id?.toInt() ?: 0) {
                if (data.is_guanzhu == 0) {
                    data.is_guanzhu = 1
                    ToastUtil.showToast("关注成功")
                } else {
                    data.is_guanzhu = 0
                    ToastUtil.showToast("取消关注成功")
                }
                // Redraws the button from the flipped value, so the image always matches
                // is_guanzhu.
                tvFoucs.setBackgroundResource(if (data.is_guanzhu == 0) R.mipmap.icon_btn_no_guanzhu else R.mipmap.icon_btn_guanzhu)
            }
        }
    }



    override fun getLayout(): Int {
        return R.layout.activity_teacherdetail
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        // Keeps the menu so the app bar listener can later swap the first item's icon.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_teacher, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // Shares only when App.checkUserLogin returns true, and then with the current
                // datas.
                if (App.checkUserLogin()){
                    UmengUtil.sharePlane(this, "教师详情", datas?.label_name, datas?.url)
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }
}
