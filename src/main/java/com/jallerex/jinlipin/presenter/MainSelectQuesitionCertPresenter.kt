/*
 * Ties BasePresenter to MainSelectQuesitionCertAty, adding no requests, methods or state of its
 * own.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.jallerex.jinlipin.ui.activity.main.MainSelectQuesitionCertAty

class MainSelectQuesitionCertPresenter :BasePresenter<MainSelectQuesitionCertAty>()
