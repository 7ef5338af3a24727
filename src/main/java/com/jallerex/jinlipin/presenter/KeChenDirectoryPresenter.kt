/*
 * Loads the course directory for one course and hands it to KeChenDirectoryFragment.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.KeChenDirectoryListBean
import com.jallerex.jinlipin.ui.fragment.KeChenDirectoryFragment

class KeChenDirectoryPresenter : BasePresenter<KeChenDirectoryFragment>() {

    /**
     * 课程目录
     */
    fun getKeChenDirectory(kecheng_id: Int) {
        // No showLoading call comes before this request and no onError override is given, so the
        // fragment is called only when the status equals Constants.SUCCESS.
        requestData(
            ApiModel.getInstance().getKeChenDirectory(kecheng_id),
            object : Callback<KeChenDirectoryListBean>() {
                override fun onSuceess(data: KeChenDirectoryListBean) {
                    if (data.status == Constants.SUCCESS) {
                        mView?.getKeChenDirectory(data)
                    }
                }
            })
    }
}
