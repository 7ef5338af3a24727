/*
 * Builds the home screen and fills it from presenter results: certificate switcher, banner,
 * short-course strip, question list, lecturer strip, note feed, message badge, study progress and
 * reward button. initView hands each adapter a backing ArrayList once, so every later refresh must
 * clear and refill that same list in place and then notify the adapter. onResume reads the saved
 * certificate id and requests home data, coupon info and a question page; the public methods
 * getHomeData, getAskQuestion, showCouponWindow and svaeCateList take the response beans. A LOGIN
 * event reloads home data, and the showImg flag skips one reload after a picture preview.
 */
package com.jallerex.jinlipin.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.FeedRootRecyclerView
import com.youth.banner.Banner
import com.youth.banner.indicator.Indicator
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.youth.banner.util.BannerUtils
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.bean.CheckVersionBean
import com.jallerex.jinlipin.bean.CouponInfoBean
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.presenter.MainPresenter
import com.jallerex.jinlipin.receiver.EventType
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.SelectCertificateAty
import com.jallerex.jinlipin.ui.activity.WebViewActivity
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.course.TeacherDetailActivity
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity
import com.jallerex.jinlipin.ui.activity.main.ChoicenessAty
import com.jallerex.jinlipin.ui.activity.main.ExamSignUpAty
import com.jallerex.jinlipin.ui.activity.main.GoodsCourseActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.activity.main.MsgActivity
import com.jallerex.jinlipin.ui.activity.main.SearchActivity
import com.jallerex.jinlipin.ui.activity.question.QuestionActivity
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.GoodNotesAdapter
import com.jallerex.jinlipin.ui.adapter.LecturerAdapter
import com.jallerex.jinlipin.ui.adapter.MainBannerAfdapter
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.ui.adapter.XiaokeAdapter
import com.jallerex.jinlipin.ui.widget.CheckNewVersionWindow
import com.jallerex.jinlipin.ui.widget.GetCouponWindow
import com.jallerex.jinlipin.ui.widget.ProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Binds itself, MainPresenter and MainActivity as BaseFragment's type arguments; mActivity and
 * mPresenter come from that base and are used null-safely throughout.
 */
class MainFragment : BaseFragment<MainFragment, MainPresenter, MainActivity>() {

    /**
     * Question page number sent to getGoodQuestion; tvRefresh increments it and getAskQuestion
     * overwrites it with the page the response reports.
     */
    var mPage = 1
    /**
     * Same instance is given to the banner adapter and indexed by the banner click listener, so it
     * is only ever cleared and refilled.
     */
    var bannerList: ArrayList<HomeBean.BannerBean> = ArrayList()
    var mainBannerAfdapter: MainBannerAfdapter? = null
    //匹配问答
    var mAsksDatas: ArrayList<AskListBean.DataBean> = ArrayList()
    //精品课程
    var mXiaokeDatas: ArrayList<HomeBean.JingpingKechengListBean> = ArrayList()
    //导师列表
    var lectuerList: ArrayList<HomeBean.TeacherListBean> = ArrayList()
    //优质笔记
    var mGoodsdatas: ArrayList<CateListBean.DataBean> = ArrayList()
    //优惠券弹窗
    private var isShowWindow = true
    /**
     * Kept so onBackPressed can tell whether the update dialog is on screen.
     */
    var checkNewVersionWindow: CheckNewVersionWindow? = null

    override fun getLayout(): Int {
        return R.layout.fragment_main
    }

    override fun initPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        initQuestionList(view)
        initLecturerList(view)
        initGoodNotes(view)
        initbanner()
        view.findViewById<TextView>(R.id.tvCertName).setOnClickListener {
            mActivity?.toActivity(SelectCertificateAty::class.java, null)
        }
        view.findViewById<ImageView>(R.id.ivMsg).setOnCheckLoginListener {
            mActivity?.toActivity(MsgActivity::class.java, null)
        }
        view.findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            mActivity?.toActivity(SearchActivity::class.java, null)
        }
        view.findViewById<TextView>(R.id.tvQuesition).setOnClickListener {
            mActivity?.toActivity(QuestionActivity::class.java, null)
        }
        view.findViewById<TextView>(R.id.tvTiku).setOnCheckLoginListener {
            mActivity?.toActivity(ChoicenessAty::class.java, null)
        }
        view.findViewById<TextView>(R.id.tvSignUp).setOnClickListener {
            mActivity?.toActivity(ExamSignUpAty::class.java, null)
        }
        view.findViewById<TextView>(R.id.tvKeChen).setOnClickListener {
            mActivity?.toActivity(GoodsCourseActivity::class.java, null)
        }
    }

    override fun initData() {
        super.initData()
        // The version check result arrives through this callback; activity!! throws if the
        // fragment is detached by then.
        mPresenter?.checkVersion { data: CheckVersionBean ->
            checkNewVersionWindow = CheckNewVersionWindow(activity!! as Activity, data)
            checkNewVersionWindow?.show()
        }
    }

    /**
     * Returns false only when the update window exists and reports itself showing; with no window,
     * or a hidden one, it returns true.
     */
    fun onBackPressed(): Boolean {
        if (checkNewVersionWindow != null && checkNewVersionWindow?.isShowing != false)
            return false
        return true
    }

    /**
     * Set just before a picture preview opens, so the next onResume (returning from the preview)
     * clears it and skips the network reload while still refreshing the title.
     */
    private var showImg = false
    override fun onResume() {
        super.onResume()
        // An empty stored title leaves the text from the layout in place.
        val title = SPUtils[activity as Context?, Constants.CERT_TITLE, "" as Any] as String
        if (!TextUtils.isEmpty(title)) {
            view!!.findViewById<TextView>(R.id.tvCertName).text = title
        }

        if (showImg) {
            showImg = false
            return
        }
        // Defaults to 0 when no certificate has been saved yet; getHomeData later stores the id
        // the server returns.
        val mCateID = SPUtils[activity as Context?, Constants.CERT_ID, 0 as Any] as Int
        mPresenter?.getHomeData(mCateID)
        mPresenter?.getCouponInfo()
        // Uses the current mPage, so after tvRefresh clicks a resume requests that same later
        // page, not page 1.
        mPresenter?.getGoodQuestion(mPage)
    }

    private fun initbanner() {
        val banner = view!!.findViewById<Banner<HomeBean.BannerBean, MainBannerAfdapter>>(R.id.banner)
        val mIndicator: Indicator = RectangleIndicator(activity as Context?)
        mainBannerAfdapter = MainBannerAfdapter(bannerList, activity!! as Context)
        mIndicator.indicatorConfig.setSelectedColor(resources.getColor(R.color.black))
        banner.setIndicatorSelectedColor(resources.getColor(R.color.red_color))
            .setIndicatorNormalColor(resources.getColor(R.color.green_color))
            .setAdapter(mainBannerAfdapter)
            .setCurrentItem(3, false)
            .setLoopTime(2000)
            .setBannerRound(BannerUtils.dp2px(10f).toFloat())
            .addPageTransformer(ZoomOutPageTransformer())
            .setIndicator(mIndicator)
        // Chooses the target from banner_typeurl: 1 or 2 open the web view, 3 a course, 4 a
        // teacher, anything else does nothing. The item is read from bannerList by index rather
        // than from the o argument.
        banner.setOnBannerListener(object : OnBannerListener<HomeBean.BannerBean> {
            override fun OnBannerClick(o: HomeBean.BannerBean?, i: Int) {
                LgUtil.e(i.toString())
                when (bannerList[i].banner_typeurl) {
                    //纯链接
                    1, 2 -> {
                        val bundle = Bundle()
                        bundle.putString("url", bannerList[i].banner_url)
                        bundle.putString("title", "详情")
                        mActivity?.toActivity(WebViewActivity::class.java, bundle)
                    }
                    //课程详情
                    3 -> {
                        try {
                            val bundle = Bundle()
                            // A null ids becomes "0" and opens the course with id 0; a non-numeric
                            // value such as "x" throws NumberFormatException and nothing opens.
                            bundle.putInt("kechengId", (bannerList[i].ids ?: "0").toInt())
                            mActivity?.toActivity(KeChenDetailActivity::class.java, bundle)
                        } catch (e: Exception) {
                            // a malformed id is ignored
                        }
                    }
                    //导师详情
                    4 -> {
                        try {
                            val bundle = Bundle()
                            bundle.putInt("teacherId", (bannerList[i].ids ?: "0").toInt())
                            mActivity?.toActivity(TeacherDetailActivity::class.java, bundle)
                        } catch (e: Exception) {
                            // a malformed id is ignored
                        }
                    }
                    else -> {}
                }
            }
        })
        // Horizontal strip whose adapter shares mXiaokeDatas, refilled by getXiaokeData.
        view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).layoutManager =
            LinearLayoutManager(activity as Context?, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).isNestedScrollingEnabled = false
        view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).adapter =
            XiaokeAdapter(activity!! as Context, mXiaokeDatas, R.layout.item_list_xiaoke)
    }

    /**
     * Vertical list over mAsksDatas with auto-measure and nested scrolling off.
     */
    private fun initQuestionList(view: View) {
        val linearlayoutManager = LinearLayoutManager(activity as Context?)
        view.findViewById<RecyclerView>(R.id.listQuestion).layoutManager = linearlayoutManager
        linearlayoutManager.isAutoMeasureEnabled = true
        view.findViewById<RecyclerView>(R.id.listQuestion).isNestedScrollingEnabled = false
        val adpter = QuestionAdapter(activity!! as Context, mAsksDatas)
        view.findViewById<RecyclerView>(R.id.listQuestion).adapter = adpter
        // Each tap asks for the next page; getAskQuestion then replaces the whole list rather than
        // appending.
        view.findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            mPage += 1
            mPresenter?.getGoodQuestion(mPage)
        }
        adpter.setOnItemClickListener { view1, holder: RecyclerViewHolder, position ->
            val bundle = Bundle()
            // tiwen_id!! throws if the item has no id.
            bundle.putInt("tiwenId", mAsksDatas[position].tiwen_id!!)
            mActivity?.toActivity(QuestionDetailAty::class.java, bundle)
        }
    }

    private fun initLecturerList(view: View) {
        val linearlayoutManager = LinearLayoutManager(activity as Context?)
        linearlayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view.findViewById<FeedRootRecyclerView>(R.id.listLecturer).layoutManager = linearlayoutManager
        view.findViewById<FeedRootRecyclerView>(R.id.listLecturer).isNestedScrollingEnabled = false
        view.findViewById<FeedRootRecyclerView>(R.id.listLecturer).adapter =
            LecturerAdapter(activity!! as Context, lectuerList)
    }

    private fun initGoodNotes(view: View) {
        val linearlayoutManager = LinearLayoutManager(activity as Context?)
        view.findViewById<RecyclerView>(R.id.listGoodNotes).layoutManager = linearlayoutManager
        linearlayoutManager.isAutoMeasureEnabled = true
        view.findViewById<RecyclerView>(R.id.listGoodNotes).isNestedScrollingEnabled = false
        val adpter = GoodNotesAdapter(activity!! as Context, mGoodsdatas, false, 3, false)
        adpter.setLineHeight(1)
        // Passes the note's unlock state, id and bean price to the detail screen.
        adpter.setOnItemClickListener { view, holder: RecyclerViewHolder, position ->
            val bundle = Bundle()
            bundle.putInt("show", mGoodsdatas[position].is_jiesuo)
            bundle.putInt("bbsId", mGoodsdatas[position].bbs_id!!)
            bundle.putString("beans", mGoodsdatas[position].bbs_jindou)
            mActivity?.toActivity(FindDetailActivity::class.java, bundle)
        }
        // Only logged-in users reach the request; the list changes after the presenter's success
        // callback, not on tap.
        adpter.setOnitemFoucsClickListener { position: Int ->
            if (App.checkUserLogin()) {
                mPresenter?.foucs(mGoodsdatas[position].user_id!!){
                    // The branch reads the clicked note's value at callback time and copies the
                    // flipped value to every note by the same user_id. Example: notes 0 and 2 both
                    // by user 7 with is_guanzhu 0; tapping note 2 sets both to 1.
                    if (mGoodsdatas[position].is_guanzhu == 0) {
                        for (index in 0 until mGoodsdatas.size){
                            if (mGoodsdatas[index].user_id == mGoodsdatas[position].user_id){
                                mGoodsdatas[index].is_guanzhu = 1
                            }
                        }
                    } else {
                        for (index in 0 until mGoodsdatas.size){
                            if (mGoodsdatas[index].user_id == mGoodsdatas[position].user_id){
                                mGoodsdatas[index].is_guanzhu = 0
                            }
                        }
                    }
                    adpter.notifyDataSetChanged()
                }
            }
        }
        // Unlike follow, this flips is_like only on the tapped note and stores the like count
        // handed to the callback.
        adpter.setOnItemLikeClickListener { position: Int ->
            if (App.checkUserLogin()) {
                mPresenter?.like(mGoodsdatas[position].bbs_id!!){bbsLike ->
                    if (mGoodsdatas[position].is_like == 0) {
                        mGoodsdatas[position].is_like = 1
                    } else {
                        mGoodsdatas[position].is_like = 0
                    }
                    mGoodsdatas[position].bbs_like = bbsLike
                    adpter.notifyDataSetChanged()
                }
            }
        }
        // showImg is set before the preview starts so that returning from it does not reload the
        // page; the preview opens at index 0.
        adpter.setOnImageClickListener { list ->
            showImg = true
            PictureUtil.showPicturePreview(list, activity!! as Activity, 0)
        }
        view.findViewById<RecyclerView>(R.id.listGoodNotes).adapter = adpter
    }

    /**
     * Persists the returned category id and title, so the next onResume and any LOGIN event
     * request this category. Each !! on a response field throws if the server leaves it null.
     */
    fun getHomeData(data: HomeBean) {
        SPUtils.put(activity as Context?, Constants.CERT_ID, data.category_id)
        SPUtils.put(activity as Context?, Constants.CERT_TITLE, data.category_title as Any)
        view!!.findViewById<TextView>(R.id.tvCertName).text = data.category_title
        bannerList.clear()
        bannerList.addAll(data.banner)
        mainBannerAfdapter?.setDatas(bannerList)
        // Requests the category list for the category just returned; its result is passed to
        // svaeCateList.
        mPresenter?.getCateList(data.category_id!!)
        getXiaokeData(data.jingping_kecheng_list!!)
        getGoodQuestion(data.bbs_list!!)
        getlectuerData(data.teacher_list!!)
        // Counts above 99 show as "99+": 150 shows "99+", 5 shows "5", 0 hides the badge while
        // keeping its space.
        if (data.message_num!! > 0){
            getView()!!.findViewById<TextView>(R.id.msgRed).visibility = View.VISIBLE
            getView()!!.findViewById<TextView>(R.id.msgRed).text =
                if (data.message_num!! > 99)
                    "99+"
                else
                    data.message_num.toString()
        }else{
            getView()!!.findViewById<TextView>(R.id.msgRed).visibility = View.INVISIBLE
        }

        view!!.findViewById<ProgressView>(R.id.progressview).setMaxCount(data.stuay_num!!)
        // today_stuay_num is divided by 60 before it is shown, so an integer 1830 gives 30, the
        // figure used for both the bar and the text below.
        view!!.findViewById<ProgressView>(R.id.progressview).setCurrentCount(data.today_stuay_num?.div(60)!!)
        // The minute count appears in the full sentence and is also passed alone as the part to
        // change.
        view!!.findViewById<TextView>(R.id.tvStudyTime).text = SpannableUtil.changePartText(
            activity as Context?,
            1,
            R.color.red_f3,
            "今日已学习" + data.today_stuay_num?.div(60) + "分钟",
            (data.today_stuay_num?.div(60)).toString()
        )
        view!!.findViewById<TextView>(R.id.tvTarget).text = "目标" + data.stuay_num + "分钟"

        // Reassigned on every home load, so the click sees the latest data's is_lingqu: 0 shows
        // the goal-not-reached toast, any other value requests the reward.
        view!!.findViewById<ImageView>(R.id.ivHonbao).setOnCheckLoginListener {
            if (data.is_lingqu == 0) {
                ToastUtil.showToast("今日学习目标未达成")
            } else {
                mPresenter?.getJindou{
                    ToastUtil.showToast("领取成功")
                }
            }
        }
    }

    /**
     * Saves the bean under Constants.CERT in shared preferences; nothing else here reads it back.
     */
    fun svaeCateList(data: CateListTiwenBean) {
        SPUtils.putBean(activity!!, Constants.CERT, data)
    }

    fun isShowWindow(): Boolean {
        return isShowWindow
    }

    fun setShowWindow(isShowWindow: Boolean) {
        this.isShowWindow = isShowWindow
    }

    /**
     * One-shot gate: the first call clears isShowWindow and shows the dialog, and later calls
     * return early until setShowWindow(true) is called.
     */
    fun showCouponWindow(data: CouponInfoBean) {
        if (!isShowWindow) {
            return
        }
        isShowWindow = false
        val getCouponWindow = GetCouponWindow(activity!! as Activity)
        // Claiming requests the coupon by the id carried in the data that opened this dialog.
        getCouponWindow.setOnGetClickLitener {
            mPresenter?.getMyCoupon(data.coupon_id)
        }
        getCouponWindow.show()
    }

    /**
     * Fed from the bbs_list of home data; the more-notes link switches MainActivity to tab 3.
     */
    fun getGoodQuestion(data: List<CateListBean.DataBean>) {
        mGoodsdatas.clear()
        mGoodsdatas.addAll(data)
        view!!.findViewById<RecyclerView>(R.id.listGoodNotes).adapter?.notifyDataSetChanged()
        getView()!!.findViewById<TextView>(R.id.tvMoreNote).setOnClickListener {
            mActivity?.setTabSelect(3)
        }
    }

    /**
     * Replaces the list with this page's items and takes the page from the response, keeping mPage
     * in step with the server.
     */
    fun getAskQuestion(data: AskListBean) {
        mAsksDatas.clear()
        mAsksDatas.addAll(data.data)
        mPage = data.page
        view!!.findViewById<RecyclerView>(R.id.listQuestion).adapter?.notifyDataSetChanged()
    }

    /**
     * An empty list hides both the section frame and the strip; a non-empty one makes them visible
     * again after an earlier hide.
     */
    fun getXiaokeData(data: List<HomeBean.JingpingKechengListBean>) {
        mXiaokeDatas.clear()
        if (data.size > 0) {
            mXiaokeDatas.addAll(data)
            view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).adapter?.notifyDataSetChanged()
            view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.itemXiaoke).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.itemXiaoke).visibility = View.GONE
            view!!.findViewById<FeedRootRecyclerView>(R.id.listXiaoke).visibility = View.GONE
        }
        getView()!!.findViewById<TextView>(R.id.tvMoreXiaoke).setOnClickListener {
            mActivity?.toActivity(GoodsCourseActivity::class.java, null)
        }
    }

    /**
     * Refills lectuerList in place, which the lecturer adapter holds from initLecturerList.
     */
    private fun getlectuerData(teacher_list: List<HomeBean.TeacherListBean>) {
        lectuerList.clear()
        lectuerList.addAll(teacher_list)
        view!!.findViewById<FeedRootRecyclerView>(R.id.listLecturer).adapter?.notifyDataSetChanged()
        getView()!!.findViewById<TextView>(R.id.tvMoreLecturer).setOnClickListener {
            mActivity?.toActivity(GoodsCourseActivity::class.java, null)
        }
    }

    /**
     * Registration here pairs with unregister in onDestroy, so refreshData receives events for the
     * fragment's whole lifetime, including while it is stopped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Delivered on the main thread because it calls into the presenter that later updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(eventType: EventType) {
        // Only LOGIN is handled, and it reloads home data alone; coupon and question requests wait
        // for the next onResume.
        if (EventType.LOGIN == eventType) {
            val mCateID = SPUtils[activity as Context?, Constants.CERT_ID, 0 as Any] as Int
            mPresenter?.getHomeData(mCateID)
        }
    }
}
