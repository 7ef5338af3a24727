/*
 * Shows course content in a WebView, loading kecheng_content as a URL. setData may be called
 * before the view exists: it always stores both strings, loads only when webview is present, and
 * initView replays the stored values once the layout is ready. Links clicked inside the page stay
 * in the same WebView, and onDestroy detaches and destroys it.
 */
package com.jallerex.jinlipin.ui.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.LgUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import kotlinx.android.synthetic.main.fragment_introduce.*

class IntroduceFragment : BaseFragment<IntroduceFragment, BasePresenter<IntroduceFragment>, KeChenDetailActivity>() {
    override fun getLayout(): Int {
        return R.layout.fragment_introduce
    }

    override fun initPresenter(): BasePresenter<IntroduceFragment> {
        return BasePresenter()
    }
    var kecheng_desc = ""
    var kecheng_content = ""
    override fun initView(view: View) {
        super.initView(view)
        // Replays data that was set before the view existed. The check passes if either string is
        // non-empty, although only kecheng_content is loaded.
        if (!TextUtils.isEmpty(kecheng_desc) || !TextUtils.isEmpty(kecheng_content)) setData(
            kecheng_desc,
            kecheng_content
        )
    }

    fun setData(kecheng_desc: String, kecheng_content: String) {
        this.kecheng_desc = kecheng_desc
        this.kecheng_content = kecheng_content
        LgUtil.e(this.kecheng_content)
        // webview is null until the layout is created, so early calls only store the values.
        if (webview != null) setWebview(kecheng_content)
    }

    override fun onDestroy() { //释放资源
       // The view is taken out of its parent first, and only then stopped, cleared and destroyed.
       if (webview != null) {
            val parent = webview.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webview)
            }
            webview.stopLoading()
            webview.settings.javaScriptEnabled = false
            webview.clearHistory()
            webview.clearView()
            webview.removeAllViews()
            webview.destroy()
        }
        super.onDestroy()
        LgUtil.e("----onDestroy---")
    }

    // Turns on JavaScript, DOM storage and pinch zoom with the on-screen controls hidden, clears
    // the cache before each load, then loads api as a URL.
    private fun setWebview(api: String?) {
        val webSettings: WebSettings = webview.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowContentAccess = true
        webSettings.builtInZoomControls = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(false)
        webview.setWebViewClient(MyWebViewClient())
        webview.isVerticalScrollBarEnabled = false
        webview.clearCache(true)
        webSettings.displayZoomControls = false
        webview.loadUrl(api)
        webview.requestFocus()
        webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    }

    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Always returns true, so no link is handed to another app: links starting with http load
         * in this view, and empty or other links are dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //处理跳转的
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                view.loadUrl(url)
            }
            return true
        }
    }

}
