/*
 * Callback contract for a request: typed success data, an error hook, and a loading flag.
 */
package com.talvetra.basemodel.apublic.net

import com.talvetra.basemodel.apublic.base.BaseBean

/**
 * @Description rx订阅回调请求
 * */
interface RequestCallback<M : BaseBean> {

    fun onSuceess(data: M)

    val hideLoding: Boolean

    fun onError()
}
