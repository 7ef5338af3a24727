/*
 * Shows a full-screen share popup whose only wired action sends title, content and url to QQ
 * through UmengUtil.share, then closes the popup.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.widget.TextView

import com.talvetra.basemodel.apublic.util.UmengUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.R

class ShareWindow(context: Activity, val title: String, val content: String, val url: String) : CustomPopupWindow(context) {

    init {
        // Disabling clipping lets the popup extend beyond the screen bounds; it is set before
        // create().
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_share)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(-1)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tvQQ).setOnClickListener {
            UmengUtil.share(context, SHARE_MEDIA.QQ, title, content, url)
            dismiss()
        }
    }
}
