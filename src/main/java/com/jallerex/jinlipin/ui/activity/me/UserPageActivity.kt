/*
 * Shows a user's profile page: a collapsing header with avatar, counts and background image sits
 * above a tabbed pager holding one UserPageFragment per category copied from App.cateList.
 * initView builds the categories and fragments in the same order, so a tab index, a fragment index
 * and a category index all point to the same entry. It then wires the app bar listener, which
 * fades the toolbar in and swaps the title and back icon. Each onResume asks the presenter for
 * profile data, and getUserPage and foucsSuccess are the public callbacks that fill the header and
 * flip the follow button. A uid of 0 means the viewer's own page, with edit and follow-list links;
 * any other uid turns the edit button into a follow toggle.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.listener.AppBarStateChangeListener
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateBean
import com.jallerex.jinlipin.bean.UserHomeBean
import com.jallerex.jinlipin.presenter.UserPagePresenter
import com.jallerex.jinlipin.ui.fragment.UserPageFragment
import kotlinx.android.synthetic.main.activity_user_page1.*

class UserPageActivity : BaseActivity<UserPageActivity, UserPagePresenter>() {
    override fun initPresenter() = UserPagePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(this)
    }

    override fun getLayout() = R.layout.activity_user_page1

    // Kept in the same order as mFragmentList, so one index serves the adapter's fragments and its
    // titles alike.
    val tabList = arrayListOf<CateBean.DataBean>()


    var mFragmentList: ArrayList<Fragment> = arrayListOf()

    var title: String = ""

    var uid = 0

    // Readable through isBlack() and settable through setBlack(); the app bar listener sets it to
    // true on both full expansion and full collapse.
    private var isBlack: Boolean = false


    override fun initView() {
        super.initView()
        // With no "u_id" extra the value is 0, which opens the own-user view.
        uid = intent.getIntExtra("u_id", 0)
        LgUtil.e("uid $uid")
        title = if (uid == 0) {
            "我的笔记"
        } else {
            "用户详情"
        }

        // tabList must be filled before addFragment and the adapter run, since both read it; an
        // empty App.cateList leaves a pager with no pages.
        tabList.addAll(App.cateList)

        tabList.forEach {
            tabstrip.addTab(
                    tabstrip.newTab().setText(it.title)
            )
        }

        addFragment(uid)
        pageList.adapter = MyFragmentPager(supportFragmentManager)
        tabstrip.tabMode = TabLayout.MODE_SCROLLABLE
        tabstrip.tabGravity = TabLayout.GRAVITY_CENTER

        // On the own page, this selects the last tab whose cate_id is 7; if none matches, the
        // pager stays on page 0.
        if (uid == 0) {
            tabList.indices.forEach {
                if (tabList[it].cate_id == 7) {
                    pageList.currentItem = it
                }
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Binding to the pager makes the tab titles follow the adapter's getPageTitle.
        tabstrip.setupWithViewPager(pageList)

        collapsing_toolbar_layout.title = title
        collapsing_toolbar_layout.collapsedTitleGravity = Gravity.CENTER
        collapsing_toolbar_layout.expandedTitleGravity = Gravity.CENTER
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?, verticalOffset: Int) {
                if (state == State.EXPANDED) {
                    //展开状态
                    LgUtil.e("展开状态")
                    isBlack = true
                    // While fully expanded the title is blanked, so it is shown only in the
                    // collapsed toolbar.
                    collapsing_toolbar_layout.title = " "
                    supportActionBar?.setHomeAsUpIndicator(resources.getDrawable(R.mipmap.icon_white_back))
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    LgUtil.e("折叠状态")
                    isBlack = true
                    collapsing_toolbar_layout.title = title
                    supportActionBar?.setHomeAsUpIndicator(resources.getDrawable(R.mipmap.back))
                } else {
                    LgUtil.e("中间状态")
                    // Between states, the title is cleared only if it currently shows the full
                    // title.
                    if (collapsing_toolbar_layout.title == title) {
                        collapsing_toolbar_layout.title = " "
                    }

                }
                // The alpha fraction is |verticalOffset| / totalScrollRange, which runs from 0
                // when expanded to 1 when collapsed. For example, an offset of -150 in a range of
                // 300 gives 0.5, so the toolbar is white at alpha 127.
                toolbar.setBackgroundColor(
                        changeAlpha(
                                resources.getColor(R.color.white),
                                Math.abs(verticalOffset * 1.0f) / app_bar_layout.totalScrollRange
                        )
                )
            }

        })

        llFocus.setOnClickListener {
            // Only on the own page does this open MyFansActivity (type 1); on another user's page
            // the click does nothing.
            if (uid == 0)
                toActivity(MyFansActivity::class.java, Bundle().apply { putInt("type", 1) })
        }

        llFans.setOnClickListener {
            if (uid == 0)
                toActivity(MyFansActivity::class.java, Bundle().apply { putInt("type", 3) })
        }

        if (uid != 0) {
            tvUpdateUser.visibility = View.GONE
        }

        tvUpdateUser.setOnClickListener {
            if (uid == 0)
                toActivity(UpdateUserInfoAty::class.java, null)
        }
    }

    // Keeps the colour's RGB and scales only its alpha, truncating the result. For opaque white
    // with a fraction of 0.5, the alpha is 255 * 0.5 = 127.5, which becomes 127.
    fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    private fun addFragment(uid: Int) {
        tabList.forEach {
            mFragmentList.add(
                    UserPageFragment.newInstance().apply {
                        arguments = Bundle().apply {
                            putInt("id", it.cate_id)
                            putInt("uid", uid)
                            // The position is found by indexOf, i.e. the first entry equal to this
                            // bean.
                            putInt("position", tabList.indexOf(it))
                        }
                    }
            )
        }

    }

    // Serves the prebuilt fragments; the count comes from mFragmentList and the titles from
    // tabList, which addFragment keeps the same length.
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {

            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position].title
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the header every time the page comes back to the front, for example after
        // returning from editing or the follow lists.
        mPresenter?.getUserHomeData(uid)
    }


    fun isBlack(): Boolean {
        return isBlack
    }

    fun setBlack(b: Boolean) {
        isBlack = b
    }


    fun getUserPage(data: UserHomeBean.DataBean) {
        Glide.with(this)
                .load(data.user_portrait)
                .apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(false)
                .into(icon)
        tvName.text = data.user_nick_name
        tvContent.text = data.user_profile
        tvMyFocus.text = data.gaunzhu_num.toString()
        tvMyFans.text = data.fensi_num.toString()
        tvMyLike.text = data.bbs_num.toString()

        if (!TextUtils.isEmpty(data.user_bj_img)) {
            Glide.with(this)
                    .load(data.user_bj_img)
                    .skipMemoryCache(false)
                    .into(ivBg)
        }
        // For another user the button becomes a follow toggle, and this listener replaces the edit
        // listener set in initView. An is_guanzhu of 0 shows the label "+ 关注".
        if (uid != 0) {
            tvUpdateUser.visibility = View.VISIBLE
            tvUpdateUser.text = if (data.is_guanzhu == 0) "+ 关注" else "已关注"
            tvUpdateUser.setOnClickListener {
                mPresenter?.foucs(uid)
            }
        }
    }

    fun foucsSuccess() {
        // The new state is inferred from the current label: "+ 关注" becomes followed, and any other
        // label becomes unfollowed.
        if (tvUpdateUser.text == "+ 关注") {
            ToastUtil.showToast("关注成功")
            tvUpdateUser.text = "已关注"
        } else {
            ToastUtil.showToast("取消关注成功")
            tvUpdateUser.text = "+ 关注"
        }
    }
}
