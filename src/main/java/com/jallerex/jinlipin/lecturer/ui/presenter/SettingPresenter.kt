/*
 * Sends the lecturer's reply price, category ids and offline flag to the server through
 * LectuterModel.saveTeacher, with the user id read from SPUtils. The loading indicator is shown
 * before the request is made.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.jallerex.jinlipin.lecturer.ui.activity.SettingActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel

class SettingPresenter : BasePresenter<SettingActivity>(){

    /**
     * The three arguments go to the model unchanged. The stored user id is added in front of them.
     */
    fun saveTeacher(teacher_reply_price:Int,category_ids:String,is_off_line:Int) {
        mView?.showLoading()
        // The user id is read from SPUtils, with the activity passed as the context.
        val id = SPUtils.get(mView, Constants.USER_ID, "")
        requestData(
            LectuterModel.getInstance().saveTeacher(id,teacher_reply_price,category_ids,is_off_line),
            object : Callback<BaseBean>(){
                override fun onSuceess(data: BaseBean) {

                }
            }
        )
    }
}
