/*
 * Shows the web page named by the launching intent's "url" extra under a header titled from its
 * "title" extra, and can also run an exam. initView sets up the WebView and installs a client that
 * keeps http links inside this view. It then loads the URL and, when a "tiku_id" extra is present,
 * asks the presenter for the exam detail and to start the exam. The back key walks back through
 * the page history before it closes the screen. showExamResultWindow is public and is not called
 * in this class.
 */
package com.jallerex.jinlipin.ui.activity

import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.route.ClassPath
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ExamDetailBean
import com.jallerex.jinlipin.presenter.WebViewPresenter
import com.jallerex.jinlipin.ui.widget.ExamResultWindow
import kotlinx.android.synthetic.main.activity_webview.*

@ClassPath(path = "app/webview")
class WebViewActivity : BaseActivity<WebViewActivity, WebViewPresenter>() {

    override fun getLayout(): Int {
        return R.layout.activity_webview
    }

    override fun initPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun initView() {
        super.initView()

        val title = intent.getStringExtra("title")
        var url = intent.getStringExtra("url")
        head.setTitle(title)

        val webSettings = webview.settings
        //设置js支持
        webSettings.javaScriptEnabled = true

        //设置可访问文件
        webSettings.allowFileAccess = true
        // Pages may read local files through allowFileAccess, but scripts from file URLs may not
        // read other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.allowContentAccess = true
        webSettings.builtInZoomControls = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(false)
        webview.setWebViewClient(MyWebViewClient())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //防止：Android API21及之后版本不允许在HTTPS页面中加载HTTP内容；兼容模式只放行图片、音视频，不放行脚本
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webview.loadUrl(url)
        // -1 is the default when the extra is absent, so both presenter calls below run only for
        // exam launches.
        val tikuId = intent.getIntExtra("tiku_id", -1)
        if (tikuId!= -1) {
            mPresenter?.getExamDetail(tikuId)
            mPresenter?.startExam(tikuId)
        }
        // builtInZoomControls is still on, so pinch zoom works while the on-screen zoom buttons
        // stay hidden.
        webSettings.displayZoomControls = false
    }

    //监听手机返回按键，使WebView回退网页
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While there is history, the press is consumed and steps back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()//返回上一页面
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history the screen finishes, yet the method still returns false, so the
            // press is reported as not handled.
            finish()
        }
        return false
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Only URLs starting with "http" (https included) load here. Any other scheme is
            // dropped, because the method returns true on every path and so neither the WebView
            // nor the system opens it.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                view.loadUrl(url) //让webView的WebClient处理请求，返回true
            }
            return true
        }
    }

    /**
     * 展示考试成绩弹窗
     */
    fun showExamResultWindow(data: ExamDetailBean.DataBean) {
        // Builds and shows a new result window on each call, with this activity as its context.
        ExamResultWindow(this, data).show()
    }
}
