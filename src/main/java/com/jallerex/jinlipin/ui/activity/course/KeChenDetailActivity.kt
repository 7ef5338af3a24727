/*
 * Shows a course's details: a collapsing header, four tabbed fragment pages and a bottom bar whose
 * buttons depend on the course's purchase and ownership flags. Every onResume asks the presenter
 * to load the course whose id came in the intent, and getKeChenDetail takes the response, stores
 * it in datas, and fills the header, the introduction page, the prices and the buy button. The
 * bottom bar is rebuilt both when data arrives and when the page changes, so the current tab is
 * kept in selectPosition. The options menu may be created before or after the data arrives, so
 * both paths set the collection icon. Between onCreate and onDestroy the activity listens on
 * EventBus for successful shares.
 */
package com.jallerex.jinlipin.ui.activity.course

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.SHARE
import com.talvetra.basemodel.apublic.listener.AppBarStateChangeListener
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenDetailBean
import com.jallerex.jinlipin.presenter.KeChenDetailPresenter
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.ask.AskCommentAty
import com.jallerex.jinlipin.ui.activity.pay.ConfirmOrderAty
import com.jallerex.jinlipin.ui.activity.pay.PayOrderActivity
import com.jallerex.jinlipin.ui.fragment.IntroduceFragment
import com.jallerex.jinlipin.ui.fragment.KeChenCommentFragment
import com.jallerex.jinlipin.ui.fragment.KeChenDirectoryFragment
import com.jallerex.jinlipin.ui.fragment.RecommendKechenFragment

import kotlinx.android.synthetic.main.activity_kechen_detail.*

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程详情
 */
class KeChenDetailActivity : BaseActivity<KeChenDetailActivity, KeChenDetailPresenter>(), ViewPager.OnPageChangeListener {

    /**
     * Tab titles are looked up by the same position as mFragmentList, so the two lists must stay
     * in the same order.
     */
    var tabList: List<String> = listOf("课程介绍", "目录", "评价", "推荐")
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    var menu: Menu? = null
    /**
     * Both ids default to 0 when the intent lacks the extra, and 0 is then sent as the course id.
     */
    var kechengId: Int = 0
    var couponId: Int = 0
    /**
     * Remembers the visible tab so a data reload in onResume can rebuild the bottom bar for that
     * tab.
     */
    var selectPosition: Int = 0
    /**
     * Stays -2 until the first response; only the value 2 on a paid course turns the buy button
     * into a renew button.
     */
    var status: Int = -2
    /**
     * Null until the first response arrives; every reader guards with ?. or let, so menu taps made
     * before loading pass nulls or 0.
     */
    var datas: KeChenDetailBean.DataBean? = null


    override fun initPresenter(): KeChenDetailPresenter {
        return KeChenDetailPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_kechen_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusColor(true)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        kechengId = intent.getIntExtra("kechengId", 0)
        couponId = intent.getIntExtra("couponId", 0)
        // Order matters: getKeChenDetail casts index 0 to IntroduceFragment and setBottomState
        // switches on positions 0 to 3.
        var list = listOf(IntroduceFragment(), KeChenDirectoryFragment(), KeChenCommentFragment(), RecommendKechenFragment())
        mFragmentList.addAll(list)
        viewPager.adapter = MyFragmentPager(supportFragmentManager)
        tabstrip.setupWithViewPager(viewPager)
        // Keeps up to two pages on each side of the current one alive, so on page 0 pages 1 and 2
        // stay attached.
        viewPager.offscreenPageLimit = 2
        initToolBar()
        viewPager.addOnPageChangeListener(this)
    }

    override fun initData() {
        super.initData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so flags such as is_pay and is_collection are refreshed after
        // returning from payment or comment screens.
        mPresenter?.getKeChenDetail(kechengId)
    }


    /**
     * 初始化顶部
     */
    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        collapsing_toolbar_layout.title = "课程详情"
        collapsing_toolbar_layout.collapsedTitleGravity = Gravity.CENTER
        collapsing_toolbar_layout.expandedTitleGravity = Gravity.CENTER
        //监听appbar滚动
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // Blanks the title while expanded and shows it when collapsed; the toolbar background
            // alpha follows the scroll, e.g. offset -150 with a totalScrollRange of 300 gives 0.5,
            // about half-opaque white.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?, verticalOffset: Int) {
                if (state === State.EXPANDED) {//展开状态
                    LgUtil.e("展开状态")
                    collapsing_toolbar_layout.title = " "
                } else if (state === State.COLLAPSED) {//折叠状态
                    LgUtil.e("折叠状态")
                    collapsing_toolbar_layout.title = "课程详情"
                } else {//中间状态
                    LgUtil.e("中间状态")
                    // In the intermediate state the title is only cleared if it was showing, so it
                    // does not flash while scrolling.
                    if (collapsing_toolbar_layout.title == "课程详情")//设置他为空的，不然影响效果
                        collapsing_toolbar_layout.title = " "
                }
                //根据滑动的距离，动态改变标题栏背景的透明度
                toolbar.setBackgroundColor(
                        changeAlpha(this@KeChenDetailActivity.resources.getColor(R.color.white), abs(verticalOffset * 1f) / app_bar_layout.totalScrollRange))
            }

        })

    }

    /**
     * 透明度
     */
    fun changeAlpha(color: Int, fraction: Float): Int {
        // Scales only the alpha channel and keeps RGB; with opaque white and 0.5 the alpha becomes
        // 127, as toInt truncates 127.5.
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        var alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * 课程信息
     */
    fun getKeChenDetail(data: KeChenDetailBean) {
        // bean is dereferenced without null checks, so this expects data.data to be present;
        // status is copied before setBuyButtonState reads it.
        val bean = data.data
        datas = bean
        status = bean.is_status
        itemBody.visibility = View.VISIBLE
        Glide.with(this).load(datas?.kecheng_img).into(ivBg)
        tvTitle.text = datas?.kecheng_title
        // Only hides tvYouhui; any other value leaves its visibility as the layout set it.
        if (datas?.is_youhui == 1) {
            tvYouhui.visibility = View.GONE
        }
        star.max = 5
        // The rating string is parsed and truncated, so "4.5" lights 4 stars and a null rating
        // lights 0.
        star.setStarLight((datas?.pingjia_start?:"0").toDouble().toInt())
        tvFenshu.text = "${datas?.pingjia_start}分"
        tvNum.text = "${datas?.sales_num} 人学过"
        Glide.with(this).load(datas?.teacher_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(ivIcon)
        tvName.text = "${datas?.teacher_name}"
        tvLabel.text = "${datas?.label_name}"
        var fragment = mFragmentList[0] as IntroduceFragment
        fragment.setData(bean.kecheng_desc, bean.kecheng_content)
        // Called here because the bottom bar had nothing to show until datas was set.
        setBottomState(selectPosition)
        // Type 2 means a paid course with the original price struck through; any other type is
        // shown as free with a grey, unclickable button.
        if (datas?.kecheng_type == 2) {
            tvBuyPrice.text = "￥${datas?.kecheng_price}"
            tvBuyYuanPrice.text = "￥${datas?.kecheng_yuan_price}"
            tvPrice.text = "￥${datas?.kecheng_price}"
            tvYuanPrice.text = "￥${datas?.kecheng_yuan_price}"
            tvYuanPrice.paint.flags = tvYuanPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            tvBuyYuanPrice.paint.flags = tvBuyYuanPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            setBuyButtonState()
        } else {
            tvBuyPrice.text = "免费"
            tvPrice.text = "免费"
            tvBuy.isClickable = false
            tvBuy.setBackgroundResource(R.drawable.shap_gray9_gradient_button_16)
            tvBuy.text = "免费课程"
            tvBuyYuanPrice.visibility = View.INVISIBLE
            tvYuanPrice.visibility = View.INVISIBLE
        }
        // Listeners are rebound on every reload, so they always capture the latest bean.
        tvComment.setOnCheckLoginListener {
            var bundle = Bundle()
            bundle.putInt("kechenId", bean.kecheng_id)
            toActivity(AskCommentAty::class.java, bundle)
        }
        // The menu may be null here if it has not been created yet; onCreateOptionsMenu then
        // applies the icon itself.
        menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, if (datas?.is_collection == 1) R.mipmap.icon_round_collection_sc else R.mipmap.icon_round_collection)
        itemTeacher.setOnClickListener {
            var intent = Intent(this, TeacherDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            intent.putExtra("teacherId", bean.teacher_user_id)
            startActivity(intent)
        }
    }

    /**
     * Three outcomes: paid with status 2 leads to PayOrderActivity as a renewal with the price;
     * paid with any other status shows a grey "已购买" button; unpaid leads to ConfirmOrderAty with
     * the incoming couponId.
     */
    private fun setBuyButtonState() {
        if (datas?.is_pay == 1) {
            if (status == 2) {
                tvBuy.setBackgroundResource(R.drawable.shap_blue_gradient_button_16)
                tvBuy.text = "续费课程"
                tvBuy.setOnCheckLoginListener {
                    var bundle = Bundle()
                    bundle.putString("amount", datas?.kecheng_price)
                    bundle.putInt("kechenId", datas?.kecheng_id ?: 0)
                    bundle.putBoolean("isXuFei", true)
                    toActivity(PayOrderActivity::class.java, bundle)
                }
            } else {
                tvBuy.isClickable = false
                tvBuy.setBackgroundResource(R.drawable.shap_gray9_gradient_button_16)
                tvBuy.text = "已购买"
            }
        } else {
            tvBuy.setOnCheckLoginListener {
                var bundle = Bundle()
                bundle.putInt("kechenId", datas?.kecheng_id ?: 0)
                bundle.putInt("couponId", couponId)
                toActivity(ConfirmOrderAty::class.java, bundle)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Stores the tab first so later data reloads reuse it.
     */
    override fun onPageSelected(position: Int) {
        selectPosition = position
        setBottomState(selectPosition)
    }

    /**
     * 设置底部支付栏状态
     */
    private fun setBottomState(position: Int) {
        // Does nothing until datas is loaded. Tabs 0 and 1 show the buy bar only when is_benren is
        // 0, tab 2 shows the comment button for paid, type 1 or is_benren 1 courses and the buy
        // bar otherwise, and tab 3 hides the bar.
        datas?.let { datas ->
            when (position) {
                0 -> {
                    if (datas.is_benren == 0) {
                        itemBottom.visibility = View.VISIBLE
                        tvComment.visibility = View.GONE
                        itemBuy.visibility = View.VISIBLE
                    } else {
                        itemBottom.visibility = View.GONE
                    }
                }
                1 -> {
                    if (datas.is_benren == 0) {
                        itemBottom.visibility = View.VISIBLE
                        tvComment.visibility = View.GONE
                        itemBuy.visibility = View.VISIBLE
                    } else {
                        itemBottom.visibility = View.GONE
                    }
                }
                // The also block runs on View.VISIBLE before the assignment, so the comment and
                // buy views are switched before itemBottom is shown.
                2 -> itemBottom.visibility = View.VISIBLE
                        .also {
                            if (datas.is_pay == 1 || datas.kecheng_type == 1 || datas.is_benren ==1) {
                                tvComment.visibility = View.VISIBLE
                                itemBuy.visibility = View.GONE
                            } else {
                                tvComment.visibility = View.GONE
                                itemBuy.visibility = View.VISIBLE
                            }
                        }
                3 -> itemBottom.visibility = View.GONE
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menuInflater.inflate(R.menu.menu_main, menu)
        // Kept so getKeChenDetail and collectionKeChenSuccess can change item 0's icon later; the
        // filled icon is set here only if data already loaded.
        this.menu = menu
        datas?.let {
            if (it.is_collection == 1) {
                menu.getItem(0).icon = ContextCompat.getDrawable(this, R.mipmap.icon_round_collection_sc)
            }
        }
        return true
    }

    /**
     * Both actions run only after the login check; collection sends the intent's kechengId, and
     * share passes fields that are null before data loads.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.collection -> {
                if (App.checkUserLogin()) {
                    mPresenter?.collectionKeChen(kechengId)
                }
            }
            R.id.share -> {
                if (App.checkUserLogin()) {
                    UmengUtil.sharePlane(this, datas?.kecheng_title, datas?.kecheng_desc, datas?.url)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 收藏状态切换成功
     */
    fun collectionKeChenSuccess() {
        // Flips the local is_collection flag without reloading, and the icon and toast follow the
        // new value; with no data loaded nothing changes.
        datas?.let {
            if (it.is_collection == 1) {
                it.is_collection = 0
                menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.mipmap.icon_round_collection)
                ToastUtil.showToast("取消收藏")
            } else {
                it.is_collection = 1
                menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.mipmap.icon_round_collection_sc)
                ToastUtil.showToast("收藏成功")
            }
        }
    }

    /**
     * Lets other code expand or collapse the header, optionally animated.
     */
    fun setExpanded(expanded: Boolean, animate: Boolean) {
        app_bar_layout.setExpanded(expanded, animate)
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate so events stop once the activity is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 分享成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareSuccess(type: SHARE) {
        // Only SHARE.SUCCESS reaches the presenter, which receives the intent's course id; it is
        // delivered on the main thread.
        if (type == SHARE.SUCCESS)
            mPresenter?.shareKechen(kechengId)
    }

    /**
     * Inner so it reads the activity's lists. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
     * visible page is resumed.
     */
    @SuppressLint("WrongConstant")
    inner class MyFragmentPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Returns the instances built in initView rather than new ones, which keeps the cast in
         * getKeChenDetail valid.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }

    }


}
