/*
 * Base application that stores itself in the static context field when the process starts and sets
 * up the image preview library with a Glide-based loader; isDebug and APP_NAME are shared flags.
 */
package com.talvetra.basemodel.apublic.base

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.talvetra.basemodel.apublic.controller.GlideImageLoader
import com.previewlibrary.ZoomMediaLoader

open class BaseApplication : MultiDexApplication() {
    companion object {
        @JvmField
        var context: Context? = null
        @JvmField
        var isDebug = true
        @JvmField
        var APP_NAME = "eduapp"
    }

    override fun onCreate() {
        super.onCreate()
        context = this
       ZoomMediaLoader.getInstance().init(GlideImageLoader());
    }
}
