/*
 * Asks the server whether a newer app version exists, sending the current version name. It reports
 * the result through a lambda the caller supplies rather than through a typed view, so it works
 * with any BaseView.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.base.BaseView
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.AppUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.CheckVersionBean

class CheckVersionPresenter: BasePresenter<BaseView>(){
    fun checkVersion(getNewVersionInfo:(CheckVersionBean)->Unit){
        mView?.showLoading()
        // The version name is read through the view's context, and mView?.context is null when no
        // view is attached.
        requestData(ApiModel.getInstance().checkVersion(AppUtil.getVersionName(mView?.context)), object : Callback<CheckVersionBean>() {
            override fun onSuceess(data: CheckVersionBean) {
                if (data.status== Constants.SUCCESS) {
                    // Only the exact string "Yes" invokes the callback; any other value, including
                    // "yes", counts as up to date and shows a toast.
                    if (data.update == "Yes") {
                        getNewVersionInfo.invoke(data)
                    } else {
                        ToastUtil.showToast("当前已是最新版本")
                    }
                }
            }
               })
    }
}
