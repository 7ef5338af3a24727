/*
 * Runs a five-tab bottom navigation in which a RadioGroup picks which of five fragments is shown.
 * All five fragments are added once to one container. The shown fragment may reach RESUMED, and
 * the hidden ones are capped at STARTED. Tabs can also be switched from outside, by an "index"
 * extra on a new intent or by a LOGOUT event from EventBus. Both routes go through setTabSelect,
 * so the radio listener stays the one place that swaps fragments. Leaving the activity takes two
 * back presses within two seconds, and on the home tab the home fragment gets the first say.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.route.ClassPath
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.receiver.EventType
import com.jallerex.jinlipin.ui.fragment.AskFragment
import com.jallerex.jinlipin.ui.fragment.FindFragment
import com.jallerex.jinlipin.ui.fragment.MainFragment
import com.jallerex.jinlipin.ui.fragment.MeFragment
import com.jallerex.jinlipin.ui.fragment.MyStudyFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ClassPath(path = "app/main")
class MainActivity : BaseActivity<BaseView,BasePresenter<BaseView>>() {
    /**
     * Index of the fragment last shown. It is used to put the radio selection back when the study
     * tab is refused, and to decide how back presses are handled.
     */
    private var mSelectPosition = 0
    /**
     * True for two seconds after the first back press; a second press in that window leaves the
     * activity.
     */
    var isExit = false
    var mHandler = Handler()
    var fragmentList = ArrayList<Fragment>()
    override fun initPresenter(): BasePresenter<BaseView> {
        return BasePresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so the Logout subscriber receives
        // events only between the two.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Drops the pending isExit reset so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    override fun initView() {
        super.initView()
        radiogroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rbHome -> {
                        showFragment(0)
                    }
                    R.id.rbStudy -> {
                        // Study tab needs a logged-in user; otherwise restore the previous tab
                        if (App.checkUserLogin()) {
                            showFragment(1)
                        } else {
                            // Rechecking the previous radio button fires this listener again,
                            // which shows that tab's fragment once more. For example, a refused
                            // study tap made from tab 3 ends back on tab 3.
                            setTabSelect(mSelectPosition)
                        }
                    }
                    R.id.rbTiwen -> {
                        showFragment(2)
                    }
                    R.id.rbFaxian -> {
                        showFragment(3)
                    }
                    R.id.rbMe -> {
                        showFragment(4)
                    }
                }
            }
        })
        initFragment()
    }

    private fun initFragment() {
        fragmentList.add(MainFragment())
        fragmentList.add(MyStudyFragment())
        fragmentList.add(AskFragment())
        fragmentList.add(FindFragment())
        fragmentList.add(MeFragment())
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments the manager already holds in the container, such as ones restored after the
        // activity is recreated, are removed first. This leaves the container with only the five
        // new instances.
        for (f in supportFragmentManager.fragments) {
            if (f.id == R.id.fragment_container) transaction.remove(f)
        }
        for (e in fragmentList) {
            transaction.add(R.id.fragment_container, e)
            transaction.setMaxLifecycle(e, Lifecycle.State.RESUMED)
        }
        transaction.commit()
        // Checking home fires the radio listener, which runs showFragment(0) and hides the other
        // four; without it all five fragments would stay visible together.
        rbHome.isChecked = true

    }

    /**
     * Position must be 0..4 and follows the add order in initFragment, which matches the radio
     * ids. In one transaction the chosen fragment is shown and capped at RESUMED, while every
     * other fragment is hidden and capped at STARTED.
     */
    private fun showFragment(position: Int) {
        mSelectPosition = position
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setMaxLifecycle(fragmentList[position], Lifecycle.State.RESUMED)
        transaction.show(fragmentList[position])
        val size = fragmentList.size
        for (i in 0 until size) {
            if (i != position) {
                transaction.hide(fragmentList[i])
                transaction.setMaxLifecycle(fragmentList[i], Lifecycle.State.STARTED)
            }
        }
        // commitAllowingStateLoss lets a switch triggered after state has been saved, such as from
        // onNewIntent or an event, go through instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only changes the checked button, and positions outside 0..4 are ignored. The fragment
     * switch, and the login check for position 1, happen in the radio listener.
     */
    fun setTabSelect(position: Int) {
        when (position) {
            0 -> {
                rbHome.isChecked = true
            }
            1 -> {
                rbStudy.isChecked = true
            }
            2 -> {
                rbTiwen.isChecked = true
            }
            3 -> {
                rbFaxian.isChecked = true
            }
            4 -> {
                rbMe.isChecked = true
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra selects the home tab.
        setTabSelect(intent?.getIntExtra("index",0) ?: 0)
    }
    /**
     * Delivered on the main thread, so it may touch views; any EventType other than LOGOUT is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun Logout(type: EventType){
        if (type == EventType.LOGOUT){
            setTabSelect(4)
        }
    }
    override fun onBackPressed() {
        // On the home tab the MainFragment decides first, and close() runs only when its
        // onBackPressed returns true. The cast relies on index 0 holding the MainFragment added
        // first in initFragment.
        if (mSelectPosition == 0) {
            val mainFragment: MainFragment = fragmentList.get(mSelectPosition) as MainFragment
            if (mainFragment.onBackPressed())
                close()
        } else {
            close();
        }
    }

    /**
     * Example: a first press at 0 s sets isExit and shows a toast. A press at 1.5 s exits, while a
     * press at 2.5 s starts over, because the posted runnable cleared the flag at 2 s.
     */
    private fun close() {
        if (isExit) {
            super.onBackPressed()
        } else {
            isExit = true;
            ToastUtil.showToast("双击退出应用")
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    isExit = false;
                }
            }, 2000)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_main;
    }


}
