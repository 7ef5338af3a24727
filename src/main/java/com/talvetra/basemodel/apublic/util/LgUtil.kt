/*
 * Debug-only logger that prefixes each message with the file, line and method of its caller, found
 * by walking the current thread's stack trace. Both levels do nothing unless isDebug was true when
 * the object was initialised. An empty message is replaced by an error-level complaint.
 */
package com.talvetra.basemodel.apublic.util

import android.text.TextUtils
import android.util.Log
import com.talvetra.basemodel.apublic.base.BaseApplication

/**
 * 日志管理util
 */
object LgUtil {

    private val isDebug = BaseApplication.isDebug
    private val TAG = LgUtil::class.java.simpleName

    /**
     * Returns the first frame after a run of LgUtil frames, which is the caller. For example, the
     * frames Thread.getStackTrace, LgUtil.getTagetStackTraceElement, LgUtil.d, LgUtil.d,
     * Caller.foo yield Caller.foo.
     */
    private fun getTagetStackTraceElement(): StackTraceElement? {
        val stackTraceElements = Thread.currentThread().stackTrace
        var isTargetStackTraceElement = false
        for (element in stackTraceElements) {
            val isLgUtilClass = element.className == LgUtil::class.java.name
            if (isTargetStackTraceElement && !isLgUtilClass) return element
            isTargetStackTraceElement = isLgUtilClass
        }
        return null
    }

    @JvmStatic
    fun d(msg: String?) {
        d(null, msg)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (!isDebug) return
        if (TextUtils.isEmpty(msg)) {
            // The message passed here is not empty, so this call logs once and does not recurse
            // further.
            e("msg不能为空")
            return
        }
        val ste = getTagetStackTraceElement()
        Log.d(
            if (TextUtils.isEmpty(tag)) TAG else tag,
            "(" + ste!!.fileName + ":" + ste.lineNumber + ")" + ste.methodName + "::" + msg
        )
    }

    @JvmStatic
    fun e(msg: String?) {
        e(null, msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (!isDebug) return
        if (TextUtils.isEmpty(msg)) {
            e("msg不能为空")
            return
        }
        val ste = getTagetStackTraceElement()
        Log.e(
            if (TextUtils.isEmpty(tag)) TAG else tag,
            "(" + ste!!.fileName + ":" + ste.lineNumber + ")" + ste.methodName + "::" + msg
        )
    }
}
