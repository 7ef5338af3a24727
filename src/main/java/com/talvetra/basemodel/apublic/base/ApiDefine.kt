package com.talvetra.basemodel.apublic.base

object ApiDefine {
    val IP = "https://www.edu-portal.example/"
    /**
     * BaseUrl is built from IP once, so changing IP later does not change BaseUrl.
     */
    @JvmStatic
    var BaseUrl = IP + "api/"


}
