/*
 * Data source base that builds its service interface, named by serviceClass, through the shared
 * Retrofit manager when constructed.
 */
package com.talvetra.basemodel.apublic.base

import com.talvetra.basemodel.apublic.manager.RetrofitManager

import kotlin.jvm.JvmField

abstract class BaseModel<T> {
    @JvmField
    protected val mService: T

    init {
        mService = RetrofitManager.instance.create(serviceClass)!!
    }

    protected abstract val serviceClass: Class<T>
}
