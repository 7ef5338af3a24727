/*
 * Click helpers that run an action only when a user is logged in.
 */
package com.jallerex.jinlipin

import android.view.View

/**
 * 点击时先检查登录：已登录执行 afterLoginClick，未登录由 App.checkUserLogin 打开登录页
 */
fun setOnCheckLoginListener(view: View, afterLoginClick: () -> Unit) {
    view.setOnClickListener {
        if (App.checkUserLogin()) afterLoginClick()
    }
}

/**
 * The distinct JVM name stops this extension clashing with the top-level function, which has the
 * same JVM signature.
 */
@JvmName("setOnCheckLoginListenerOn")
fun View.setOnCheckLoginListener(afterLoginClick: () -> Unit) = setOnCheckLoginListener(this, afterLoginClick)
