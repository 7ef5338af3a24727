package com.talvetra.basemodel.apublic.net

import com.talvetra.basemodel.apublic.base.BaseBean

/**
 * 请求回调基类：只需实现 onSuceess。
 * hideLoding 为 false 时请求结束后不关闭加载框（用于连续请求）。
 */
abstract class Callback<T : BaseBean>(override val hideLoding: Boolean = true) : RequestCallback<T> {

    override fun onError() {}
}
