/*
 * Broadcast receiver that reacts to two app-wide actions. On logout it removes the stored
 * certificate and user entries, empties App.userId, logs out of the Polyv client, deletes the
 * JPush alias and posts EventType.LOGOUT. On freeze it calls ActivityController.finishIgnoreTag
 * with MainActivity's class name.
 */
package com.jallerex.jinlipin.receiver

import com.jallerex.jinlipin.App
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.polyv.PolyvUserClient
import com.jallerex.jinlipin.ui.activity.main.MainActivity

import org.greenrobot.eventbus.EventBus

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored, and any action other than the two below passes through with no
        // effect.
        if (intent != null) {
            LgUtil.e(intent.action)
            when (intent.action) {
                Constants.ACTION_LOGOUT -> {
                    SPUtils.remove(context, Constants.CERT_ID)
                    SPUtils.remove(context, Constants.CERT)
                    SPUtils.remove(context, Constants.USER_ID)
                    App.userId = ""
                    PolyvUserClient.getInstance().logout(context)
                    JPushInterface.deleteAlias(context, 0)
                    // Posted last, after the stored entries and App.userId are already cleared, so
                    // any subscriber that reads them sees the logged-out state.
                    EventBus.getDefault().post(EventType.LOGOUT)
                }
                Constants.ACTION_FREEZE -> {
                    ActivityController.finishIgnoreTag(MainActivity::class.java.name)
                }
            }
        }
    }
}
