/*
 * Fetches the lecturer's profile data for MeFragment. The stored user id goes to
 * LectuterModel.getUserData. The view receives the bean only when its status equals
 * Constants.SUCCESS.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.TeacherUserBean
import com.jallerex.jinlipin.lecturer.ui.fragment.MeFragment

class UserHomePresenter : BasePresenter<MeFragment>() {

    fun getUserData(){
        // The Context comes from the fragment's context, not from the view itself as in the
        // activity-based presenters.
        val id = SPUtils.get(mView?.context, Constants.USER_ID, "")
        requestData(
            LectuterModel.getInstance().getUserData(id),
            object :Callback<TeacherUserBean>(){
                override fun onSuceess(data: TeacherUserBean) {
                    // Any other status ends here, and nothing is passed to the fragment.
                    if(data.status==Constants.SUCCESS) {
                        mView?.getUserData(data)
                    }
                }
            }
        )
    }
}
