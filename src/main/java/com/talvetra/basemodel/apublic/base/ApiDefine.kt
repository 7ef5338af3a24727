package com.talvetra.basemodel.apublic.base

object ApiDefine {
    val IP = "https://www.edu-portal.example/"
    /**
     * BaseUrl is built from IP once, so changing IP later does not change BaseUrl.
     * The system property "api.base" (e.g. a local stand-in server) overrides it.
     */
    @JvmStatic
    var BaseUrl: String = System.getProperty("api.base", IP + "api/")


}
