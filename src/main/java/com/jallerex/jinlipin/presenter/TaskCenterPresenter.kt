/*
 * Backs the task center screen: it fetches the daily and long-term task lists, claims task rewards
 * and binds a WeChat account. getTaskList gives each task a local title and icon by position, then
 * passes the same response bean on to TaskCenterActivity. The other two methods show a toast and
 * run the caller's lambda. In all three, a status other than Constants.SUCCESS leads to nothing
 * further in this code.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.TaskBean
import com.jallerex.jinlipin.bean.TaskCenterBean
import com.jallerex.jinlipin.ui.activity.shop.TaskCenterActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class TaskCenterPresenter :BasePresenter<TaskCenterActivity>() {
    fun getTaskList(){
        mView?.showLoading()
        requestData(ApiModel.getInstance().getTaskList(),object : Callback<TaskCenterBean>(){
            override fun onSuceess(data: TaskCenterBean) {
                if (data.status == Constants.SUCCESS) {
                    //每日任务list
                    val meiri_list = listOf("观看课程30分钟", "发布3篇笔记", "做30道题", "提5个问题", "解锁10个问题", "发布3条状态", "回复5条状态", "成功分享3次")
                    // Icons line up index by index with the titles above, so both lists must keep
                    // the same length and order.
                    val meiri_list_icon = listOf(R.mipmap.renwu_1,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_3,R.mipmap.renwu_2,R.mipmap.renwu_2)
                    val changgui_list = listOf("绑定微信","手机注册","完善信息",
                            "讲师认证","课程评价","学分满500分","消费满5000元")
                    val changgui_list_icon = listOf(R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2,R.mipmap.renwu_2)

                    //处理每日任务list
                    val tmp_meiri_list: List<TaskBean> = data.meiri_list
                    // Titles and icons are paired by position, so the server's daily list must
                    // follow this order and hold at most eight items. An empty list skips the
                    // loop, because 0..-1 is an empty range.
                    for (i in 0..tmp_meiri_list.size-1) {
                        if (i==0){
                            tmp_meiri_list[i].renwu_num=DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(tmp_meiri_list[i].renwu_num / 60.0).toDouble()
                        }
                        // These assignments change the objects inside data itself, because
                        // tmp_meiri_list refers to the same list, so the view receives the
                        // filled-in titles.
                        tmp_meiri_list[i].title=meiri_list[i]
                        tmp_meiri_list[i].icon=meiri_list_icon[i]
                    }
                    //处理长期任务list
                    val tmp_changgui_list = data.changgui_list
                    // Long-term tasks use the same positional pairing, so there can be at most
                    // seven items, in the order of changgui_list.
                    for (i in 0..tmp_changgui_list.size-1){
                        tmp_changgui_list[i].title=changgui_list[i]
                        tmp_changgui_list[i].icon=changgui_list_icon[i]
                    }
                    mView?.getTaskList(data);

                }
            }

        })
    }


    /**
     * Claims the reward for the given task type; getSuccess runs only on a success status, right
     * after the toast.
     */
    fun getTaskBeans(type: Int, getSuccess: () -> Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getTaskBeans(type),object : Callback<BaseBean>(){
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("领取成功")
                    getSuccess()
                }
            }

        })
    }

    /**
     * Sends the four WeChat profile values to the server and runs bindWeixinSuccess only when the
     * status is Constants.SUCCESS.
     */
    fun bindWeixin(openId:String, iconurl:String, name:String, unionid:String, bindWeixinSuccess: () -> Unit){
        mView?.showLoading()
        requestData(ApiModel.getInstance().bindWeixin(openId,iconurl,name,unionid),object : Callback<BaseBean>(){
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    ToastUtil.showToast("绑定微信成功")
                    bindWeixinSuccess()
                }
            }

        })
    }

}
