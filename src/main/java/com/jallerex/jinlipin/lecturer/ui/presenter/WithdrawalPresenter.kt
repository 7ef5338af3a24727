/*
 * Checks a withdrawal request before sending it: a card must be chosen, an amount entered, and
 * that amount must not exceed what is available. It then submits the request through
 * LectuterModel.withdrawal. On success it works out the remaining balance, returns it to the
 * calling screen with result code 100, and finishes the activity. The isYue flag picks between the
 * balance wording and the bean-count wording of the messages, and it is also passed to the model.
 */
package com.jallerex.jinlipin.lecturer.ui.presenter

import android.content.Intent
import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.lecturer.ui.activity.WithdrawalActivity
import com.jallerex.jinlipin.lecturer.ui.api.LectuterModel
import java.math.BigDecimal

class WithdrawalPresenter : BasePresenter<WithdrawalActivity>() {

    /**
     * yue is the requested amount and myYue is the available amount, both as numeric strings. A
     * cardId of 0 means no card has been selected.
     */
    fun withdrawal(yue:String,myYue:String,cardId:Int,isYue:Boolean=true){
        if(cardId==0){
            ToastUtil.showToast("请选择银行卡")
            return
        }
        if(TextUtils.isEmpty(yue)){
            if(isYue) {
                ToastUtil.showToast("请填写提现金额")
            }else{
                ToastUtil.showToast("请填写铂金豆数量")
            }
            return
        }
        // The amounts are compared as doubles. For example, "50" against "30.5" is rejected, while
        // equal amounts pass.
        if(yue.toDouble()>myYue.toDouble()){
            if(isYue) {
                ToastUtil.showToast("可提现余额不足")
            }else{
                ToastUtil.showToast("铂金豆数量不足")
            }
            return
        }
        // The user id is read and the loading indicator is shown only after every check passes, so
        // rejected input never shows loading.
        val id = SPUtils.get(mView, Constants.USER_ID, "")
        mView?.showLoading()
        requestData(
            LectuterModel.getInstance().withdrawal(yue,cardId,id,isYue),
            object : Callback<BaseBean>(){
                override fun onSuceess(data: BaseBean) {
                    if (data.status == Constants.SUCCESS) {
                        ToastUtil.showToast("提现成功，请等待审核")
                        // Hand the remaining balance back to the calling screen
                        val intent = Intent()
                        // BigDecimal keeps the result exact in decimal. For example, "100.50"
                        // minus "30.20" gives "70.30".
                        intent.putExtra("yue", BigDecimal(myYue).subtract(BigDecimal(yue)).toString())
                        mView?.setResult(100, intent)
                        mView?.finish()
                    }
                }
             }
        )
    }
}
