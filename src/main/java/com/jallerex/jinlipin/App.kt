/*
 * Holds the app's process-wide login state and runs start-up setup in the application class.
 * onCreate stores the application as context, restores the saved user id, then sets up the
 * activity controller, the router and the Polyv manager. The companion's setters keep the
 * in-memory fields and shared preferences in step. Companion methods that touch preferences or the
 * push alias read context, so they depend on onCreate having run first. checkUserLogin treats any
 * non-empty userId as logged in. The search history is stored as one newline-joined preference
 * string.
 */
package com.jallerex.jinlipin

import android.content.Context
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.jallerex.jinlipin.bean.CateBean
import com.jallerex.jinlipin.bean.UserBean
import com.jallerex.jinlipin.polyv.PolyManager
import com.talvetra.basemodel.apublic.base.BaseApplication
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.route.RouteManager
import com.talvetra.basemodel.apublic.util.SPUtils

/**
 * 应用入口：全局用户状态，以及各模块的初始化
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because every companion method that reads or writes preferences uses this
        // context.
        context = this
        // The empty default means no user was saved, which checkUserLogin reads as logged out.
        App.userId = SPUtils.get(this, Constants.USER_ID, "")
        ActivityController.register(this)
        RouteManager.getInstance().init(this)
        // Runs after userId is restored, so the Polyv manager receives the saved id.
        PolyManager.getPolyManager().setUserId(App.userId).init(this)
    }

    companion object {
        private const val SEARCH_HISTORY = "search_history"
        private const val SEARCH_HISTORY_MAX = 10

        @JvmField
        var context: Context? = null
        @JvmField
        var userId = ""
        @JvmField
        var userInfo = UserBean.DataBean()
        @JvmField
        var cateList: MutableList<CateBean.DataBean> = ArrayList()
        @JvmField
        var alias = ""

        fun getUserId() = userId

        /** 登录成功后保存用户 id，下次启动仍保持登录 */
        fun setUserId(id: String) {
            userId = id
            SPUtils.put(context, Constants.USER_ID, id)
            // The same id is also written under a second key.
            SPUtils.put(context, "uid", id)
        }

        fun getUserInfo() = userInfo

        fun setUserInfo(info: UserBean.DataBean) {
            userInfo = info
        }

        fun setCateList(list: List<CateBean.DataBean>?) {
            cateList.clear()
            // The list is refilled in place rather than replaced, so anyone holding cateList sees
            // the new entries; a null argument leaves it empty.
            list?.let { cateList.addAll(it) }
        }

        fun setAlias(a: String) {
            alias = a
            JPushInterface.setAlias(context, 0, a)
        }

        /** 已登录返回 true；未登录时打开登录页并返回 false */
        fun checkUserLogin(): Boolean {
            if (!TextUtils.isEmpty(userId)) return true
            // Opens the "app/register" route and reports not logged in, so the caller skips its
            // action.
            RouteManager.getInstance().builder().setRoute("app/register").start()
            return false
        }

        /** 搜索历史：最新的在前，不重复，最多 SEARCH_HISTORY_MAX 条 */
        fun addSearchList(keyWords: String) {
            val list = getSearchList()
            list.remove(keyWords)
            // Example with ten saved terms a..j and a new term k: k goes first and take(10) drops
            // j; re-adding c instead moves c to the front without a duplicate.
            list.add(0, keyWords)
            SPUtils.put(context, SEARCH_HISTORY, list.take(SEARCH_HISTORY_MAX).joinToString("\n"))
        }

        fun getSearchList(): MutableList<String> {
            val history = SPUtils.get(context, SEARCH_HISTORY, "")
            // Splitting an empty string would give one blank entry, so the empty case returns an
            // empty list.
            return if (history.isEmpty()) ArrayList() else history.split("\n").toMutableList()
        }

        fun cleanSearchHistroy() {
            SPUtils.remove(context, SEARCH_HISTORY)
        }
    }
}
