package com.talvetra.basemodel.apublic.base

object ApiDefine {
    /** The system property "api.host" (e.g. a local stand-in server) points the app elsewhere. */
    val IP: String = System.getProperty("api.host", "https://www.edu-portal.example/")
    /**
     * BaseUrl is built from IP once, so changing IP later does not change BaseUrl.
     */
    @JvmStatic
    var BaseUrl = IP + "api/"


}
