/*
 * Shows the lecturer's profile page: it asks the presenter for user data when the fragment first
 * loads and again each time it resumes, and fills the header, statistics, avatar and certificate
 * list from the result. getUserData writes the loaded values into views, copies the categories
 * into mdatas for the horizontal adapter, stores the bean with SPUtils and rebinds the withdrawal
 * buttons so they carry the latest amounts. Other buttons open the income, settings, student list
 * and withdrawal screens through the host MainActivity, or a route.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.route.RouteManager
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.IncomeDetailActivity
import com.jallerex.jinlipin.lecturer.ui.activity.MainActivity
import com.jallerex.jinlipin.lecturer.ui.activity.SettingActivity
import com.jallerex.jinlipin.lecturer.ui.activity.StudentListAty
import com.jallerex.jinlipin.lecturer.ui.activity.WithdrawalActivity
import com.jallerex.jinlipin.lecturer.ui.api.bean.TeacherUserBean
import com.jallerex.jinlipin.lecturer.ui.presenter.UserHomePresenter

class MeFragment : BaseFragment<MeFragment,UserHomePresenter,MainActivity>() {
    override fun getLayout(): Int {
        return R.layout.fragment_lectyrer_me
    }
    override fun initPresenter(): UserHomePresenter {
        return UserHomePresenter()
    }
    /**
     * Wiring here sets only fixed targets; the withdrawal buttons are bound later in getUserData
     * because their extras depend on loaded data.
     */
    override fun initView(view: View) {
        super.initView(view)
        // The adapter is built over mdatas, so later refreshes must change that same list rather
        // than replace it.
        view.findViewById<RecyclerView>(R.id.listCert).run {
            layoutManager=LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            adapter=MyCertAdapter()
        }
        view.findViewById<TextView>(R.id.tvIncome).setOnClickListener {
            mActivity?.toActivity(IncomeDetailActivity::class.java,null)
        }
        view.findViewById<ImageView>(R.id.ivSetting).setOnClickListener {
            mActivity?.toActivity(SettingActivity::class.java,null)
        }
        view.findViewById<LinearLayout>(R.id.itemStudent).setOnClickListener {
            mActivity?.toActivity(StudentListAty::class.java,null)
        }
        // Finishes the host activity rather than opening another screen.
        view.findViewById<TextView>(R.id.tvChange).setOnClickListener {
            mActivity?.finish()
        }
        requireView().findViewById<ImageView>(R.id.ivKeFu).setOnClickListener {
            RouteManager.getInstance().builder().setRoute("app/kefu").start()
        }
    }
    /**
     * Shared between getUserData and MyCertAdapter; it starts empty, so the certificate list shows
     * nothing until the first load.
     */
    var mdatas= arrayListOf<TeacherUserBean.DataBean.CategoryListBean>()
    override fun initData() {
        super.initData()
        mPresenter?.getUserData()
    }

    /**
     * Requests again on every resume, so values changed on a screen opened from here show up on
     * return; together with initData the first display may trigger two requests.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getUserData()
    }
    /**
     * Receives the loaded bean and copies its fields into the views, one text field per value,
     * mostly through string templates.
     */
    fun getUserData(data: TeacherUserBean) {
        val teacherUser=data.data
        // Skips all work when the fragment has no view, for example if the data arrives after the
        // view was destroyed.
        if (null==view){
            return
        }
        view!!.run {
            findViewById<TextView>(R.id.tvName).run {
                text=teacherUser.teacher_name
            }
            findViewById<TextView>(R.id.tvFans).run {
                text="粉丝  ${teacherUser.fensi_num}"
            }
            findViewById<TextView>(R.id.tvCert).run {
                text="${teacherUser.label_name}"
            }
            findViewById<TextView>(R.id.tvBanlance).run {
                text="${teacherUser.user_money}"
            }
            findViewById<TextView>(R.id.tvDouzi).run {
                text="${teacherUser.user_bojindou}"
            }
            findViewById<TextView>(R.id.tvOrderNum).run {
                LgUtil.e("${null==this}")
                text="${teacherUser.today_order_num}"
            }
            findViewById<TextView>(R.id.tvStudentNum).run {
                text="${teacherUser.xueyuan_num}"
            }
            findViewById<TextView>(R.id.tvDatiNum).run {
                text="${teacherUser.dati_num}"
            }
            findViewById<TextView>(R.id.tvPinfen).run {
                text="${teacherUser.kecheng_star}"
            }
            findViewById<TextView>(R.id.tvSatisfied).run {
                text="${teacherUser.daan_star}"
            }
            findViewById<TextView>(R.id.tvKechenNum).run {
                text="${teacherUser.kecheng_num}"
            }
            // Loads the portrait with a circular crop into the icon view.
            Glide.with(this@MeFragment).load(teacherUser.teacher_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false)
                .into(findViewById<ImageView>(R.id.tvIcon))
            // Clearing and refilling in place keeps the adapter pointing at the same list;
            // notifyDataSetChanged then redraws it with the new categories.
            mdatas.clear()
            mdatas.addAll(teacherUser.category_list)
            findViewById<RecyclerView>(R.id.listCert)?.run {
                adapter?.notifyDataSetChanged()
            }
            // Stores the bean so other code can read it through SPUtils with the same two keys;
            // activity!! requires the fragment to still be attached.
            SPUtils.putBean(activity!!,"tearcher","userinfo",teacherUser)
            // Rebound on every load so the bundle holds the user_money from the most recent
            // response.
            findViewById<TextView>(R.id.tvWithdrawal).run {
                setOnClickListener {
                    val bundle= Bundle()
                    bundle.putString("yue",teacherUser.user_money)
                    mActivity?.toActivity(WithdrawalActivity::class.java,bundle)
                }
            }
            // Same screen as the balance button, but passes the integer user_bojindou and
            // isYue=false.
            findViewById<TextView>(R.id.tvJindouTixian).run {
                setOnClickListener {
                    val bundle= Bundle()
                    bundle.putInt("jindou",teacherUser.user_bojindou)
                    bundle.putBoolean("isYue",false)
                    mActivity?.toActivity(WithdrawalActivity::class.java,bundle)
                }
            }
        }

    }
    /**
     * Being an inner class gives it access to the fragment's activity and mdatas; each row shows
     * only the category title.
     */
    inner class MyCertAdapter:BaseRecyclerAdapter<TeacherUserBean.DataBean.CategoryListBean>(activity!!,mdatas,R.layout.item_lecturer_list_cert) {
        override fun convert(holder: RecyclerViewHolder, t: TeacherUserBean.DataBean.CategoryListBean) {
            holder.setText(R.id.tvCert,t.category_title)
        }
    }
}
