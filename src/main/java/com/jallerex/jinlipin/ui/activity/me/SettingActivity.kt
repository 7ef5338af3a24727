/*
 * Settings screen that opens the account, password, phone, about and agreement screens, shows the
 * app version and total cache size, clears the cache, checks for updates and logs out. Cache work
 * runs on one background executor and returns to the UI thread to show loading, refresh the size
 * and finish. The update window is kept in a field so back presses can be ignored while it shows.
 * The executor is shut down in onDestroy.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Bundle
import android.os.SystemClock
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.AppUtil
import com.talvetra.basemodel.apublic.util.FileUtil
import com.talvetra.basemodel.apublic.util.FileUtils
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.StringUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.PolyvUserClient
import com.jallerex.jinlipin.presenter.CheckVersionPresenter
import com.jallerex.jinlipin.receiver.EventType
import com.jallerex.jinlipin.ui.activity.WebViewActivity
import com.jallerex.jinlipin.ui.activity.login.UpdatePwdActivity
import com.jallerex.jinlipin.ui.activity.login.UpdateUserPhoneActivity
import com.jallerex.jinlipin.ui.widget.CheckNewVersionWindow
import com.jallerex.jinlipin.ui.widget.LogoutWindow
import cn.jpush.android.api.JPushInterface
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SettingActivity : BaseActivity<BaseView,CheckVersionPresenter>() {

    /**
     * Set only when the update check returns data. It stays non-null after the window closes, so
     * onBackPressed checks isShowing instead.
     */
    var checkNewVersionWindow: CheckNewVersionWindow? = null
        private set

    override fun initPresenter(): CheckVersionPresenter {
        return CheckVersionPresenter()
    }

    override fun initView() {
        super.initView()
        tvUpdateUser.setOnClickListener {
            toActivity(UpdateUserCenterInfoAty::class.java,null)
        }
        tvUpdatePwd.setOnClickListener { toActivity(UpdatePwdActivity::class.java,null) }
        tvUpdatePhone.setOnClickListener { toActivity(UpdateUserPhoneActivity::class.java,null) }
        itemAbout.setOnClickListener { toActivity(AboutActivity::class.java, null) }
        itemUserAgreement.setOnClickListener {
            val bundle = Bundle()
            // The agreement URL and its title travel in the bundle under the keys url and title.
            bundle.putString("url", Constants.USER_AGREEMENT)
            bundle.putString("title", "用户协议")
            toActivity(WebViewActivity::class.java, bundle)
        }
        itemAgreement.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", Constants.PLATFORM_AGREEMENT)
            bundle.putString("title", "隐私协议")
            toActivity(WebViewActivity::class.java, bundle)
        }
        btnLogout.setOnClickListener {
            val logoutWindow = LogoutWindow(this@SettingActivity)
            logoutWindow.setOnLogoutClickListener {
                // Logout clears the stored user id, logs out of the Polyv client and removes the
                // JPush alias. It then broadcasts LOGOUT before closing this screen.
                App.setUserId("")
                PolyvUserClient.getInstance().logout(this@SettingActivity)
                JPushInterface.deleteAlias(this@SettingActivity, 0)
                EventBus.getDefault().post(EventType.LOGOUT)
                finish()
            }
            logoutWindow.show()
        }

        tvVersionName.text = AppUtil.getVersionName(this@SettingActivity)
        LgUtil.e(App.userInfo.user_mobile)

        // Fills the cache label as soon as the screen opens.
        getAppCache()

        tvCache.setOnClickListener {
            cleanCache()
           }

        // If mPresenter is null, nothing happens. Otherwise the callback's result is passed to a
        // new update window, which is shown.
        itemCheckVersion.setOnClickListener { mPresenter?.checkVersion {
            checkNewVersionWindow = CheckNewVersionWindow(this,it).apply { show() }
        } }
    }


    override fun onBackPressed() {
        // Back is ignored while the update window is showing
        if (checkNewVersionWindow != null) {
            // Returns when isShowing is true. Once the window is dismissed, back falls through to
            // the normal behaviour.
            if (checkNewVersionWindow?.isShowing != false) return
        }
        super.onBackPressed()
    }

    fun getAppCache() {

        // The app cache directory, the pcm cache path and the wac cache path are summed in bytes.
        // StringUtils.size turns the total into display text.
        val cache = FileUtil.getFolderSize(FileUtils.getCacheDir()) + FileUtil.getFolderSize(
            com.talvetra.basemodel.apublic.record.FileUtils.getcachepcmFilePath()
        ) + FileUtil.getFolderSize(com.talvetra.basemodel.apublic.record.FileUtils.getcachewacFilePath())
        val size = StringUtils.size(cache)
        tvCache.text = size
    }

     /**
      * A single thread queues repeated cache-clear taps so they run one after another, never at
      * the same time.
      */
     var mExecutors: ExecutorService = Executors.newSingleThreadExecutor();

    private fun cleanCache() {
        mExecutors.execute {
            // This runs on the worker thread, so showing the loading dialog is posted to the UI
            // thread.
            runOnUiThread{showLoading("正在清理缓存")}
            // A fixed one-second pause happens before any deletion starts.
            SystemClock.sleep(1000)
            FileUtil.deleteFile(FileUtils.getCacheDir())
            FileUtil.deleteFile(com.talvetra.basemodel.apublic.record.FileUtils.getcachepcmFilePath())
            FileUtil.deleteFile(com.talvetra.basemodel.apublic.record.FileUtils.getcachewacFilePath())
            ToastUtil.showToast("清理缓存成功")
            // After the three folders are deleted, the size is measured again and onCompleted
            // runs, both on the UI thread.
            runOnUiThread{
                getAppCache()
                onCompleted()
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_setting

    override fun onDestroy() {
        // shutdown accepts no new tasks but lets an already submitted clean run to the end.
        mExecutors.shutdown()
        super.onDestroy()
    }

}
