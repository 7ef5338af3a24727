/*
 * Fragment base that pairs each view with a presenter and a progress dialog built on first use.
 * onCreateView drops any earlier presenter, builds a new one through initPresenter, registers this
 * fragment as its view and inflates getLayout. onViewCreated then keeps the root view and runs
 * initView before initData. The presenter's onError and onCompleted close the dialog that
 * showLoading opens, and onDestroy unregisters the presenter.
 */
package com.talvetra.basemodel.apublic.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.talvetra.basemodel.apublic.R
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.ProgressDialogs

abstract class BaseFragment<V : BaseView, T : BasePresenter<V>,Y : AppCompatActivity> : Fragment(), BaseView {

    @JvmField
    var mPresenter: T? = null
    @JvmField
    var mActivity: Y? = null
    protected val mdialog: ProgressDialogs by lazy { ProgressDialogs(activity) }

    override fun onError() {
        ToastUtil.showToast(getString(R.string.net_error))
        mdialog.closeDialog()
    }

    override fun onCompleted() {
        mdialog.closeDialog()
    }

    override fun getContext(): Context {
        // Throws when the fragment is detached, because activity is null then.
        return activity!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unregistering first cancels the old presenter's requests when the view is created again,
        // as after returning from the back stack.
        mPresenter?.unRegister()
        mPresenter = initPresenter()
        mPresenter?.register(this as V)
        mActivity = activity as Y
        // A layout id of 0 falls back to the default Fragment view.
        return if (getLayout() != 0)
            LayoutInflater.from(activity).inflate(getLayout(), container, false)
        else
            super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showLoading() {
        mdialog.showDialog()
    }

    var rootview: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootview = view;
        initView(view)
        initData()
    }

    /*设置view  */
    protected open fun initView(view: View) {

    }

    /*初始化presenter  */
    protected abstract fun initPresenter():T

    /*设置当前的布局  */
    protected abstract fun getLayout():Int
    /*初始化数据  */
    protected open fun initData(){}
        override fun onDestroy() {
        mPresenter?.unRegister()
        super.onDestroy()
    }
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources;
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
