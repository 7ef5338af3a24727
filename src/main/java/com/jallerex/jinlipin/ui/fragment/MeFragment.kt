/*
 * Builds the personal-centre tab: a 4-column grid of twelve shortcut entries, a 7-column sign-in
 * week, an avatar and name header, and counters for beans, credits, coupons and courses. initView
 * fills the shortcut grid and wires each header view to open its activity through
 * setOnCheckLoginListener. initData draws any cached avatar and name from App.userInfo and then
 * calls MePresenter.getUserInfo, and onResume calls it again. getUserInfo takes a
 * UserBean.DataBean, stores it in App.userInfo and repaints the header, sign-in state, counters
 * and grid labels. When App.userId is empty, onResume writes logged-out placeholders into the same
 * view ids and the same mPermissionList slots.
 */
package com.jallerex.jinlipin.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.route.RouteManager
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.bean.MyPermission
import com.jallerex.jinlipin.bean.UserBean
import com.jallerex.jinlipin.bean.UserBean.DataBean.QiaodaoListBean
import com.jallerex.jinlipin.presenter.MePresenter
import com.jallerex.jinlipin.ui.activity.course.MyKechenActivity
import com.jallerex.jinlipin.ui.activity.kefu.MyKSConversationActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.activity.main.MsgActivity
import com.jallerex.jinlipin.ui.activity.me.FeedbackActivity
import com.jallerex.jinlipin.ui.activity.me.MyBankCardActivity
import com.jallerex.jinlipin.ui.activity.me.MyCouponsActivity
import com.jallerex.jinlipin.ui.activity.me.MyDownLoadActivity
import com.jallerex.jinlipin.ui.activity.me.MyExamQuestionAty
import com.jallerex.jinlipin.ui.activity.me.SettingActivity
import com.jallerex.jinlipin.ui.activity.me.UpdateUserCenterInfoAty
import com.jallerex.jinlipin.ui.activity.pay.MyBanlanceActivity
import com.jallerex.jinlipin.ui.activity.pay.MyOrderListActivity
import com.jallerex.jinlipin.ui.activity.shop.BeanShopActivity
import com.jallerex.jinlipin.ui.activity.shop.BeansDetailActivity
import com.jallerex.jinlipin.ui.activity.shop.TaskCenterActivity
import com.jallerex.jinlipin.ui.adapter.MyPermissionAdapter
import com.jallerex.jinlipin.ui.adapter.QiandaoListAdapter
import com.jallerex.jinlipin.ui.widget.QiandaoResultWindow

/**
 * Header views are looked up by id on every use rather than cached, so each method only needs the
 * view to exist at the moment it runs.
 */
class MeFragment : BaseFragment<MeFragment, MePresenter, MainActivity>() {

    class Awen : Thread(), Runnable {}


    /**
     * An entry's position in this list is the key of the click when-branch in addMyPermission and
     * of the fixed writes to slots 7 and 9, so inserting or reordering an entry shifts every
     * branch after it.
     */
    val mPermissionList=ArrayList<MyPermission>()


    override fun getLayout(): Int {
        return R.layout.fragment_me
    }

    override fun initPresenter(): MePresenter {
        return MePresenter()
    }

    /**
     * Every listener passes its navigation as afterLoginClick, and mActivity?. skips the
     * navigation when no activity is attached.
     */
    override fun initView(view: View) {
        super.initView(view)
        addMyPermission()
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        ivIcon.setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(UpdateUserCenterInfoAty::class.java, null)
        })
        val ivSetting: ImageView = view.findViewById(R.id.ivSetting)
        ivSetting.setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(SettingActivity::class.java, null)
        })
        requireView().findViewById<ImageView>(R.id.ivCenterImg).setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(TaskCenterActivity::class.java, null)
        })
        requireView().findViewById<TextView>(R.id.tvJindou).setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(BeansDetailActivity::class.java,null)
        })
        requireView().findViewById<TextView>(R.id.tvYouhui).setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(MyCouponsActivity::class.java,null)
        })
        requireView().findViewById<TextView>(R.id.tvMyKeChen).setOnCheckLoginListener(afterLoginClick = {
            mActivity?.toActivity(MyKechenActivity::class.java,null)
        })
    }

    private fun addMyPermission() {
        // Twelve entries, each created with 0 as its third argument; slot 9 later gets message_num
        // in that position.
        mPermissionList.add(MyPermission(R.mipmap.icon_beans,"金豆商城",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_myblance,"我的钱包",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_mydownload,"我的缓存",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_youhuiquan,"优惠券",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_exam_singup,"学员申请",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_my_order,"课程订单",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_my_card,"银行卡",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_renzheng,"讲师认证",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_my_kaoti,"考题订单",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_my_msg,"我的消息",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_faceback,"意见反馈",0))
        mPermissionList.add(MyPermission(R.mipmap.icon_me_kefu,"在线咨询",0))
        val listPermission=requireView().findViewById<RecyclerView>(R.id.listPermission)
        // A span count of 4 with twelve entries lays the grid out as three full rows of four.
        listPermission.layoutManager=GridLayoutManager(requireActivity(),4)
        val adapter=MyPermissionAdapter(requireActivity(),mPermissionList)
        listPermission.adapter=adapter
        // A click does nothing unless App.checkUserLogin() returns true; position is the adapter
        // index, so the first cell of the second row is position 4.
        adapter.setOnItemClickListener { view, holder, position ->
            if (App.checkUserLogin()){
                when(position){
                    0->{
                        mActivity?.toActivity(BeanShopActivity::class.java,null)
                    }
                    1->{
                        mActivity?.toActivity(MyBanlanceActivity::class.java,null)
                    }
                    2->{
                        mActivity?.toActivity(MyDownLoadActivity::class.java,null)
                    }
                    3->{
                        mActivity?.toActivity(MyCouponsActivity::class.java,null)
                    }
                    4->{
                        mActivity?.toActivity(MyKSConversationActivity::class.java,null)
                    }
                    5->{
                        mActivity?.toActivity(MyOrderListActivity::class.java,null)
                    }
                    6->{
                        // MyBankCardActivity receives an int "type" of 1 in its bundle;
                        // MyExamQuestionAty at position 8 gets the same key and value.
                        val bundle = Bundle()
                        bundle.putInt("type",1)
                        mActivity?.toActivity(MyBankCardActivity::class.java,bundle)
                    }
                    7->{
                        // Four outcomes. If is_laoshi is 0 and user_is_renzheng is 1, the route
                        // gets index=2. If is_laoshi is 0 otherwise, it gets the mobile number. If
                        // is_laoshi is non-zero and is_laoshi_dongjie is 0, it goes to
                        // lecturer/main. Any other freeze value only shows a toast.
                        if (App.userInfo.is_laoshi==0){
                            if (App.userInfo.user_is_renzheng==1){
                                val bundle = Bundle()
                                bundle.putInt("index",2)
                                // Navigation here goes through RouteManager path strings instead
                                // of mActivity.toActivity, so the target screens are resolved by
                                // route name.
                                RouteManager.getInstance().builder().setRoute("lecturer/certification")
                                    .setParms(bundle).start()
                            }else{
                                val bundle = Bundle()
                                bundle.putString("phone",App.userInfo.user_mobile)
                                RouteManager.getInstance().builder().setRoute("lecturer/certification")
                                    .setParms(bundle).start()
                            }

                        }else{
                            if (App.userInfo.is_laoshi_dongjie==0){
                                RouteManager.getInstance().builder().setRoute("lecturer/main").start()

                            }else{
                                ToastUtil.showToast("老师端已被冻结,请联系平台")
                            }
                        }
                    }
                    8->{
                        val bundle=Bundle()
                        bundle.putInt("type",1)
                        mActivity?.toActivity(MyExamQuestionAty::class.java,bundle)
                    }
                    9->{
                        mActivity?.toActivity(MsgActivity::class.java,null)
                    }
                    10->{
                        mActivity?.toActivity(FeedbackActivity::class.java,null)
                    }
                    11->{
                        mActivity?.toActivity(MyKSConversationActivity::class.java,null)
                    }

                }
            }
        }

    }

    /**
     * A span count of 7 gives each day its own column, so a seven-item list fills exactly one row;
     * each call installs a fresh adapter in place of the previous one.
     */
    private fun initQiandaoData(qiaodao_list: List<QiaodaoListBean>) {
        val listQiandao = requireView().findViewById<RecyclerView>(R.id.listQiandao)

        listQiandao.layoutManager = GridLayoutManager(requireActivity(), 7)
        listQiandao.adapter = QiandaoListAdapter(requireActivity(), qiaodao_list)


    }


    override fun initData() {
        super.initData()
        // App.userInfo may still be null before any fetch has completed, hence the null check.
        val userInfo = App.userInfo
        // The avatar and nickname are drawn only when the cached portrait URL is non-empty;
        // otherwise the layout defaults stay until getUserInfo repaints them.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.user_portrait)) {
            Glide.with(requireActivity()).load(userInfo.user_portrait).apply(RequestOptions.circleCropTransform()).into(
                requireView().findViewById(R.id.ivIcon)
            )
            val tvName = requireView().findViewById<TextView>(R.id.tvName)
            tvName.text = userInfo.user_nick_name

        }
        mPresenter?.getUserInfo()

    }

    /**
     * App.userInfo is assigned before the view check, so the global copy is updated even when the
     * view is gone and every UI step below is skipped.
     */
    fun getUserInfo(data: UserBean.DataBean) {
        App.userInfo =data
        if (view == null) return
        val tvLogin = requireView().findViewById<TextView>(R.id.tvLogin)
        tvLogin.visibility=View.INVISIBLE
        val tvLv = requireView().findViewById<TextView>(R.id.tvLv)
        tvLv.visibility=View.VISIBLE

        val content = data.content

        // For example, "a\nb" gives two lines for QiandaoResultWindow, and an empty content gives
        // one empty line, so the window always gets at least one entry.
        val resultLines = content.split("\n")

        val tvResult = requireView().findViewById<TextView>(R.id.tvResult)
        tvResult.setOnClickListener {
            QiandaoResultWindow(requireActivity(), resultLines).show()
        }
        // The underline flag is OR-ed into the existing paint flags, so flags already set on the
        // view are kept.
        tvResult.paintFlags = tvResult.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        Glide.with(requireActivity()).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).into(
            requireView().findViewById(R.id.ivIcon)
        )
        val tvName = requireView().findViewById<TextView>(R.id.tvName)
        tvName.text = data.user_nick_name
        // An is_qiandao of 0 gives a yellow button that calls userSign; any other value gives a
        // grey button with its listener removed, so repeated taps do nothing.
        if (data.is_qiandao == 0) {
            val tvQiandao = requireView().findViewById<TextView>(R.id.tvQiandao)
            tvQiandao.text = "签到"
            tvQiandao.setBackgroundResource(R.drawable.shap_yellow_bg_11)
            tvQiandao.setTextColor(resources.getColor(R.color.white))
            tvQiandao.setOnClickListener { mPresenter?.userSign() }

        } else {
            val tvQiandao = requireView().findViewById<TextView>(R.id.tvQiandao)
            tvQiandao.text = "已签到"
            tvQiandao.setBackgroundResource(R.drawable.shap_gray_bg_11)
            tvQiandao.setTextColor(resources.getColor(R.color.gray333))
            tvQiandao.setOnClickListener(null)
        }
        val qiaodao_list = data.qiaodao_list
        initQiandaoData(qiaodao_list)
        val tvBeans = requireView().findViewById<TextView>(R.id.tvBeans)
        tvBeans.text = data.user_jindou.toString()
        val tvXueFen = requireView().findViewById<TextView>(R.id.tvXueFen)
        tvXueFen.text = data.user_xuefen.toString()
        val tvCoupons = requireView().findViewById<TextView>(R.id.tvCoupons)
        tvCoupons.text = data.yhq_num.toString()

        val tvKeChen = requireView().findViewById<TextView>(R.id.tvKeChen)
        tvKeChen.text = data.kecheng_num.toString()

        // Slot 7 switches between the lecturer-home and certification labels; its click branch
        // reads App.userInfo.is_laoshi, set above from this same data, so the label and the action
        // follow one flag.
        if (data.is_laoshi==1){
            mPermissionList[7]=MyPermission(R.mipmap.icon_renzheng,"讲师首页",0)
            val adapter=requireView().findViewById<RecyclerView>(R.id.listPermission).adapter
            adapter?.notifyDataSetChanged()
        }else{
            mPermissionList[7]=MyPermission(R.mipmap.icon_renzheng,"讲师认证",0)
            val adapter=requireView().findViewById<RecyclerView>(R.id.listPermission).adapter
            adapter?.notifyDataSetChanged()
        }
        // This load is bound to the fragment through Glide.with(this), while the avatar loads are
        // bound to the activity.
        Glide.with(this).load(data.user_center_img).into(requireView().findViewById(R.id.ivCenterImg))

        // message_num becomes the third argument of the entry in slot 9, replacing the 0 set in
        // addMyPermission.
        mPermissionList[9]=MyPermission(R.mipmap.icon_my_msg,"我的消息",data.message_num)

        // With dengji_titles "X" and ju_num 30, the text becomes "距离X还差30学分"; a null or empty
        // dengji_titles shows the top-level message instead.
        if (TextUtils.isEmpty(data.dengji_titles)){
            requireView().findViewById<TextView>(R.id.tvNextLv).text="当前已是最高等级"
        }else{
            requireView().findViewById<TextView>(R.id.tvNextLv).text="距离" + data.dengji_titles + "还差" + data.ju_num + "学分"
        }
        requireView().findViewById<TextView>(R.id.tvLv).text=data.dengji_title

    }

    /**
     * The fetch is requested on every resume whatever the login state; the block below only
     * rewrites views when App.userId is empty.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getUserInfo()
        if (TextUtils.isEmpty(App.userId)) {
            val tvLv = requireView().findViewById<TextView>(R.id.tvLv)
            tvLv.visibility=View.INVISIBLE

            requireView().findViewById<TextView>(R.id.tvNextLv).text="暂时未登录"
            requireView().findViewById<TextView>(R.id.tvName).text="未登录"
            val tvLogin = requireView().findViewById<TextView>(R.id.tvLogin)
            tvLogin.visibility = View.VISIBLE
            // The afterLoginClick block is empty, so clicking does nothing beyond what
            // setOnCheckLoginListener itself does.
            tvLogin.setOnCheckLoginListener(afterLoginClick = {})

            val tvQiandao = requireView().findViewById<TextView>(R.id.tvQiandao)
            tvQiandao.setOnCheckLoginListener(afterLoginClick = {})
            tvQiandao.text = "签到"
            tvQiandao.setBackgroundResource(R.drawable.shap_yellow_bg_11)
            tvQiandao.setTextColor(resources.getColor(R.color.white))
            // Placeholder week shown while logged out
            val list: MutableList<QiaodaoListBean> = ArrayList()
            val dayNames: List<String> = ArrayList(
                listOf(
                    "周一",
                    "周二",
                    "周三",
                    "周四",
                    "周五",
                    "周六",
                    "周日"
                )
            )
            // The loop bound 0..6 matches the seven dayNames, and each placeholder day gets jindou
            // 0 and is_qiandao 2.
            for (i in 0..6) {
                val bean: QiaodaoListBean = QiaodaoListBean()
                bean.day_name = dayNames[i]
                bean.jindou = (0)
                bean.is_qiandao = (2)
                list.add(bean)
            }
            initQiandaoData(list)
            val tvBeans = requireView().findViewById<TextView>(R.id.tvBeans)
            tvBeans.text ="0"
            val tvXueFen = requireView().findViewById<TextView>(R.id.tvXueFen)
            tvXueFen.text = "0"
            val tvCoupons = requireView().findViewById<TextView>(R.id.tvCoupons)
            tvCoupons.text = "0"

            val tvKeChen = requireView().findViewById<TextView>(R.id.tvKeChen)
            tvKeChen.text = "0"
            Glide.with(requireActivity()).load(R.mipmap.icon_no_login).apply(RequestOptions.circleCropTransform()).into(
                requireView().findViewById(R.id.ivIcon)
            )
            // Slots 7 and 9 go back to the values set in addMyPermission, and notifyDataSetChanged
            // redraws the whole grid.
            mPermissionList[7]=MyPermission(R.mipmap.icon_renzheng,"讲师认证",0)
            mPermissionList[9]=MyPermission(R.mipmap.icon_my_msg,"我的消息",0)
            val adapter=requireView().findViewById<RecyclerView>(R.id.listPermission).adapter
            adapter?.notifyDataSetChanged()

        }
    }
}
