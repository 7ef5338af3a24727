/*
 * Shows the SDK's conversation activity under the route path app/kefu, unchanged.
 */
package com.jallerex.jinlipin.ui.activity.kefu

import cn.kuaishang.kssdk.activity.KSConversationActivity

import com.talvetra.basemodel.apublic.route.ClassPath

@ClassPath(path = "app/kefu")
class MyKSConversationActivity : KSConversationActivity() {

}
