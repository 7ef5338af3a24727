/*
 * Shows a full-height agreement popup with accept and cancel buttons. init configures the window,
 * calls create(), and then initView wires the buttons, the back-key listener and the agreement
 * links. setAgreementClick turns each bracketed title into a Clickable span, and a tap on it opens
 * WebViewActivity through toAgreement.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.ui.activity.WebViewActivity

class ArggmentWindow(context: Activity, val agreementText: String) : CustomPopupWindow(context) {

    /**
     * Runs on accept before dismiss; if it is null, accept only dismisses.
     */
    var onAgreementClick: (() -> Unit)? = null

    init {
        isClippingEnabled = false
        setPopLayoutId(R.layout.layout_pop_arggment)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopOutsideTouchable(false)
        setPopBackgroundAlpha(1f)
        create()
        isFocusable = false
        // Called after create(), because every lookup in initView reads contentView.
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Cancel calls ActivityController.finishAll() instead of dismissing.
            ActivityController.finishAll()
        }

        contentView.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            onAgreementClick?.invoke()
            dismiss()
        }

        setAgreementClick()

        // 拦截返回键
        contentView.setOnKeyListener { _, i, _ ->
            i == KeyEvent.KEYCODE_BACK
        }

    }

    fun setOnAgreementClickListener(onAgreementClick: () -> Unit) {
        this.onAgreementClick = onAgreementClick
    }

    /**
     * 用户协议、隐私政策
     */
    private fun setAgreementClick() {
        // Links are added only when both bracketed titles occur; otherwise the text is set plain.
        if (agreementText.contains("《用户协议》") && agreementText.contains("《隐私协议》")) {
            val ssb = SpannableUtil.changePartText(
                context,
                1,
                R.color.appcolor,
                agreementText,
                arrayOf("《用户协议》", "《隐私协议》")
            )
            // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides
            // the pressed background.
            contentView.findViewById<TextView>(R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()
            contentView.findViewById<TextView>(R.id.tvAgreement).highlightColor = Color.TRANSPARENT
            // Each span covers the four title characters but not the brackets: in
            // 请阅读《用户协议》和《隐私协议》, indexOf returns 4, so the span runs from 4 to 8.
            ssb.setSpan(Clickable(View.OnClickListener {
                toAgreement("用户协议", Constants.USER_AGREEMENT)
            }), agreementText.indexOf("用户协议"), agreementText.indexOf("用户协议") + 4, 33)

            ssb.setSpan(Clickable(View.OnClickListener {
                toAgreement("隐私协议", Constants.PLATFORM_AGREEMENT)
            }), agreementText.indexOf("隐私协议"), agreementText.indexOf("隐私协议") + 4, 33)
            contentView.findViewById<TextView>(R.id.tvAgreement).text = ssb
        } else {
            contentView.findViewById<TextView>(R.id.tvAgreement).text = agreementText
        }
    }

    /**
     * Passes taps to the wrapped listener and draws its text in appcolor with no underline.
     */
    inner class Clickable(private val mListener: View.OnClickListener) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.appcolor)
            ds.isUnderlineText = false
        }
    }

    /**
     * The window's context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private fun toAgreement(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        (context as BaseActivity<*, *>).toActivity(WebViewActivity::class.java, bundle)
    }

}
