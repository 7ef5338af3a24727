package com.talvetra.basemodel.apublic.constants

import com.talvetra.basemodel.apublic.base.ApiDefine

/**
 * 全局常量：接口状态码、广播 action、SharedPreferences 的 key、协议地址。
 */
object Constants {
    /** 请求成功 */
    const val SUCCESS = 200

    /** 非法登录，需重新登录 */
    const val LOGOUT = 401

    /** 账号被冻结，需重新登录 */
    const val FREEZE_ACCOUNT = 402

    /** 冻结 */
    const val FREEZE = 403

    /** 金豆不足 */
    const val NO_BEANS = 405

    /** 退出登录广播 */
    const val ACTION_LOGOUT = "com.jallerex.jinlipin.action.LOGOUT"

    /** 冻结广播 */
    const val ACTION_FREEZE = "com.jallerex.jinlipin.action.FREEZE"

    /** 讲师用户 id */
    const val USER_ID = "user_id"

    /** 选中的证书 id */
    const val CERT_ID = "cert_id"

    /** 选中的证书标题 */
    const val CERT_TITLE = "cert_title"

    /** 证书分类（整个 bean） */
    const val CERT = "cert"

    /** 用户协议 */
    @JvmField
    val USER_AGREEMENT = ApiDefine.IP + "agreement/user.html"

    /** 平台协议 */
    @JvmField
    val PLATFORM_AGREEMENT = ApiDefine.IP + "agreement/platform.html"
}
