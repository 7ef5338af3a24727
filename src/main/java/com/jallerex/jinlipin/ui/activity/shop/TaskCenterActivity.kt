/*
 * Shows a task-center screen that the presenter fills by calling back getTaskList after each
 * resume. That method reveals the scroll view, loads a banner image, and builds two lists from the
 * daily and regular task collections, each with its own adapter. A "to complete" click sends the
 * user to another screen chosen by the clicked value. For regular task 0 it starts WeChat
 * authorization instead. A "get" click asks the presenter to claim that task, and on success
 * updates the row's is_lingqu and redraws the list.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.os.Bundle
import android.view.View
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.listener.UmAuthListener
import com.talvetra.basemodel.apublic.util.UmengUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TaskCenterBean
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty
import com.jallerex.jinlipin.presenter.TaskCenterPresenter
import com.jallerex.jinlipin.ui.activity.course.MyKechenActivity
import com.jallerex.jinlipin.ui.activity.main.GoodsCourseActivity
import com.jallerex.jinlipin.ui.activity.main.MainActivity
import com.jallerex.jinlipin.ui.activity.me.MyExamQuestionAty
import com.jallerex.jinlipin.ui.activity.me.UpdateUserCenterInfoAty
import com.jallerex.jinlipin.ui.activity.question.QuestionActivity
import com.jallerex.jinlipin.ui.activity.question.ReleaseNoteActivity
import com.jallerex.jinlipin.ui.adapter.TaskCenterAdapter
import kotlinx.android.synthetic.main.activity_task_center.*

class TaskCenterActivity : BaseActivity<TaskCenterActivity, TaskCenterPresenter>() {
    override fun initPresenter() = TaskCenterPresenter()

    override fun onResume() {
        super.onResume()
        // Requesting on every resume reloads the task list each time the user comes back to this
        // screen, not just when it is first created.
        mPresenter?.getTaskList()
    }

    // Each call creates new adapters and listeners for both lists, replacing those from the
    // previous load.
    fun getTaskList(data: TaskCenterBean) {
        scrollView.visibility = View.VISIBLE

        Glide.with(this).load(data.user_renwu_img).into(ivRenwu)

        listToday.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is off so this list scrolls with the outer scrollView instead of on its
        // own.
        listToday.isNestedScrollingEnabled = false
        val adapter = TaskCenterAdapter(this, data.meiri_list)
        listToday.adapter = adapter
        adapter.setOnToCompleteLisenter {
            // Values with no branch do nothing. MainActivity gets the tab in the "index" extra,
            // and 5 and 6 both open index 3.
            when (it) {
                0 -> toActivity(MyKechenActivity::class.java, null)
                1 -> toActivity(ReleaseNoteActivity::class.java, null)
                2 -> toActivity(MyExamQuestionAty::class.java, null)
                3 -> toActivity(MainActivity::class.java, Bundle().apply {
                    putInt("index", 2)
                })
                4 -> toActivity(QuestionActivity::class.java, null)
                5 -> toActivity(MainActivity::class.java, Bundle().apply {
                    putInt("index", 3)
                })
                6 -> toActivity(MainActivity::class.java, Bundle().apply {
                    putInt("index", 3)
                })
                7 -> toActivity(GoodsCourseActivity::class.java, null)
            }
        }
        adapter.setOnGetClickLisenter {
            mPresenter?.getTaskBeans(it) {
                // The claim callback receives a 1-based task number, so task 1 updates
                // meiri_list[0].
                data.meiri_list[it - 1].is_lingqu = 2
                adapter.notifyDataSetChanged()
            }
        }

        listNormal.layoutManager = LinearLayoutManager(this)
        listNormal.isNestedScrollingEnabled = false
        val normalAdapter = TaskCenterAdapter(this, data.changgui_list)
        listNormal.adapter = normalAdapter
        normalAdapter.setOnToCompleteLisenter {
            when (it) {
                0 -> {
                    // On successful authorization the presenter binds the account, and row 0 then
                    // gets is_lingqu 1, not 2. Value 1 has no branch here.
                    UmengUtil.auth(this, SHARE_MEDIA.WEIXIN, object : UmAuthListener {
                        override fun authSuccess(openId: String, iconurl: String, name: String, unionid: String) {
                            mPresenter?.bindWeixin(openId, iconurl, name, unionid) {
                                data.changgui_list[0].is_lingqu = 1
                                normalAdapter.notifyDataSetChanged()
                            }
                        }
                    })
                }
                2 -> toActivity(UpdateUserCenterInfoAty::class.java, null)
                3 -> toActivity(LecturerCertificationAty::class.java, null)
                4 -> toActivity(GoodsCourseActivity::class.java, null)
                5 -> toActivity(MainActivity::class.java, Bundle().apply {
                    putInt("index", 1)
                })
                6 -> toActivity(GoodsCourseActivity::class.java, null)
            }
        }
        // Normal tasks are numbered after the daily ones on the server side
        normalAdapter.setOnGetClickLisenter {
            // With 3 daily tasks, regular task 2 is sent as 5, while the local update still uses
            // index 2 - 1 = 1.
            mPresenter?.getTaskBeans(data.meiri_list.size + it) {
                data.changgui_list[it - 1].is_lingqu = 2
                normalAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun getLayout() = R.layout.activity_task_center
}
