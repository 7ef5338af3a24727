/*
 * Abstract base Activity that gives subclasses an MVP presenter, a loading dialog, guarded
 * navigation, keyboard dismissal on touch, system-bar styling, a two-button confirm dialog and
 * permission-gated actions. onCreate builds the presenter from initPresenter, registers this
 * activity as its view, inflates getLayout when it is nonzero and then calls initView. initData
 * runs only on the first onResume. The presenter reports back through onError, onCompleted and
 * showLoading, which drive the lazily created progress dialog. isStartActivity is set by each
 * navigation call and cleared in onResume, so only one screen start goes through until this
 * activity resumes again.
 */
package com.talvetra.basemodel.apublic.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.talvetra.basemodel.apublic.R
import com.talvetra.basemodel.apublic.permission.PermissionActivity
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.ProgressDialogs

abstract class BaseActivity<V : BaseView, T : BasePresenter<V>> : PermissionActivity(), BaseView {
    @JvmField
    var mPresenter: T? = null//MVP模式P层
    /**
     * Set on the first toActivity or toActivityResult call and cleared in onResume. Until then,
     * later navigation calls are dropped, so a double tap starts one screen, not two.
     */
    private var isStartActivity = false //防止重复跳转Activity
    /**
     * Makes initData run once per instance, on the first onResume after onCreate.
     */
    private var isFirst = true //onCreate后的第一次onResume标记
    /**
     * Holds the dialog built by showDialog. dismissDialog sets it back to null.
     */
    var mDialog: AlertDialog? = null //普通dialog


    protected abstract fun initPresenter(): T //初始化P
    protected abstract fun getLayout(): Int //初始化布局

    protected open fun initData() {} //初始化数据
    protected open fun initView() {} //初始化布局控件
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusColor(true) //修改状态栏颜色
        //MVP
        mPresenter = initPresenter()
        // The cast is unchecked because V is erased, so the subclass itself must implement V for
        // the presenter's view calls to match.
        mPresenter?.register(this as V)
        //View 布局
        if (0 != getLayout()) {
            setContentView(getLayout())
        }
        this.initView()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so the presenter drops its view reference while the
        // activity is still valid.
        mPresenter?.unRegister()
        //解绑MVP
        super.onDestroy()
    }

    override fun onResume() {
        // Cleared on every resume, so returning from a started screen allows navigation again.
        isStartActivity = false
        if (isFirst) {
            isFirst = false
            // Deferred from onCreate to the first resume, so data loading starts once the activity
            // is in the foreground. A recreated activity gets a fresh isFirst and loads again.
            this.initData()
        }
        super.onResume()
    }

    /*********************************************** HTTP ****************************************************/
    //dialog的显示和取消由基类控制
    //mdialog在initData方法里调用的话，如果接口是在当前Activity里初始化就行了，
    // 如果是跳转进来的话就会报错因为执行showDialog方法的时候，Activity的onCreate方法级生命周期相会有延时。
    protected
    /**
     * Created on first access, bound to this activity. Later calls reuse the same instance.
     */
    val mdialog by lazy { ProgressDialogs(this) }//系统默认dialog

    override fun onError() {
        // On failure a toast is shown before the loading dialog closes, so both paths end with the
        // dialog closed.
        ToastUtil.showToast(getString(R.string.net_error))
        mdialog.closeDialog()
    }

    override fun onCompleted() {
        mdialog.closeDialog()
    }

    override fun showLoading() {
        mdialog.showDialog()
    }

    fun showLoading(msg: String) {
        mdialog.showDialog(msg)
    }

    override fun getContext(): Context {
        return this
    }

    /**************************************** 页面跳转方法 ********************************************************/
    fun toActivity(clazz: Class<out Activity>) {
        toActivity(clazz, null)
    }

    private inline fun <reified Y : Activity> toActivity() {
        toActivity(Y::class.java, null)
    }

    private inline fun <reified Y : Activity> toActivity(bundle: Bundle) {
        toActivity(Y::class.java, bundle)
    }

    /**
     * Synchronized on the activity instance, so the flag check and set happen as one step for
     * concurrent callers of this method.
     */
    @Synchronized
    fun toActivity(clazz: Class<out Activity>, bundle: Bundle?) {
        if (isStartActivity)
            return
        isStartActivity = true
        val intent = Intent(this, clazz)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun toActivityResult(clazz: Class<out Activity>, requestCode: Int) {
        toActivityResult(clazz, requestCode, null)
    }

    /**
     * Shares isStartActivity with toActivity, so any pending start blocks this call until the next
     * onResume, and the reverse also holds.
     */
    fun toActivityResult(clazz: Class<out Activity>, requestCode: Int, bundle: Bundle?) {
        if (isStartActivity) {
            return
        }
        isStartActivity = true
        val intent = Intent(this, clazz)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    /**********************************************  触摸事件  *************************************************/

    fun closeInputMethod() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val view = this.window.peekDecorView() ?: return
        if (null != manager) {
            manager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (null != event) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                closeInputMethod()
            }
            super.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Runs before child views see the event, so every ACTION_DOWN anywhere in the window hides the
     * keyboard and calls onTouch. onTouchEvent repeats the keyboard hide only for touches no view
     * consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (null != ev) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                closeInputMethod()
                onTouch()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Hook for subclasses, called on each ACTION_DOWN from dispatchTouchEvent.
     */
    protected open fun onTouch() {}

    /**
     * 隐藏状态栏
     */
    protected fun hideStatusBar() {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 锁屏时点亮屏幕并显示页面
     */
    private fun setLockScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

    }

    /**
     * 设置状态栏的颜色-黑色或者白色
     */
    fun setStatusColor(isBlack: Boolean) {
        val decorView = window.decorView
        val vis = decorView.systemUiVisibility
        // Only the light-status-bar bit is changed and the other visibility bits are kept. true
        // sets it, which gives dark status icons. false masks it out with inv().
        decorView.systemUiVisibility = if (isBlack) { //黑色状态栏文字
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else { //白色状态栏文字
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }


    /**
     * Activity全屏显示，电池栏和底部bar都显示,不会缩放背景,也没有背景
     */
    protected fun fullScreen(activity: Activity) {//API19
        // Below KitKat nothing changes. On KitKat only the translucent-status flag is added. From
        // Lollipop on, systemUiVisibility is replaced outright with the layout flags, dropping any
        // light-status bit set by setStatusColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    /**
     * 全屏
     */
    fun navigationBarStatusBar(hasFocus: Boolean) {
        // Acts only when hasFocus is true. It replaces systemUiVisibility with immersive-sticky
        // flags, which hide both bars and let them reappear only briefly after a swipe.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = option
        }
    }


    /***********************************************  系统默认Dialog *************************************************/

    /**
     * 设置小窗口,退出登录等
     */
    fun showDialog(title: String, leftText: String, rightText: String, rightClick: () -> Unit) {
        // Any shown dialog is closed first, so mDialog refers to at most one visible dialog.
        this.dismissDialog()
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_base_window, null)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val btnLeft = view.findViewById<Button>(R.id.btnLeft)
        val btnRight = view.findViewById<Button>(R.id.btnRight)
        tvTitle.text = title
        btnLeft.text = leftText
        btnRight.text = rightText
        builder.setView(view)
        mDialog = builder.create()
        // Not cancelable, so back and outside touches do nothing. The dialog closes only through
        // the root view or the two buttons.
        mDialog?.setCancelable(false)
        mDialog?.show()
        view.setOnClickListener { dismissDialog() }
        btnLeft.setOnClickListener { dismissDialog() }
        btnRight.setOnClickListener {
            // rightClick runs before dismissal. If it throws, the dialog stays open.
            rightClick()
            dismissDialog()
        }
    }

    /**
     * 关闭小窗口
     */
    private fun dismissDialog() {
        // Dismisses and clears only while the dialog is showing. A non-showing dialog keeps its
        // reference until the next showDialog replaces it.
        if (mDialog != null && mDialog?.isShowing == true) {
            mDialog?.dismiss()
            mDialog = null
        }
    }

    /*************************************************   权限检测 **************************************************/

    /**
     * 检测基本权限,APP中太多地方用到，放在baseActivity中
     */
    open fun checkPermission() {
        // The listener's superPermission forwards to checkPermissSuccess. The string resource and
        // the permission list are passed through to PermissionActivity.checkPermission.
        this.checkPermission(
                object : PermissionActivity.CheckPermListener {
                    override fun superPermission() {
                        checkPermissSuccess()
                    }
                },
                R.string.permission_storage,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储
                Manifest.permission.READ_PHONE_STATE,//手机唯一标识
                Manifest.permission.CAMERA,//照相
                Manifest.permission.RECORD_AUDIO,//录音
                Manifest.permission.MODIFY_AUDIO_SETTINGS)//修改音频设置

    }

    /**
     * 基本权限检测成功时回调方法
     */
    open fun checkPermissSuccess() {}

    /**************************************** 检测单项权限 *********************************************/
    /**
     * 拨打电话
     */
    fun callMobile(mobile: String) {
        this.checkPermission(
                object : PermissionActivity.CheckPermListener {
                    override fun superPermission() {
                        // ACTION_CALL places the call directly rather than opening the dialer. The
                        // number is put into the tel: URI unencoded.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$mobile"))
                        startActivity(intent)
                    }
                },
                R.string.permission_call, Manifest.permission.CALL_PHONE)
    }

    /*************************************** StatusBar ***********************************************/
    fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 if the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(identifier)
    }
}
