/*
 * Backs MainFragment with its network calls: home data, the category list, coupon offer and claim,
 * popular questions, like, follow, jindou and the version check. Some results go to fragment
 * methods. Like, follow, jindou and the version check instead report through lambdas from the
 * caller, so the caller decides the UI update. Every handler acts only when status equals
 * Constants.SUCCESS and ignores other statuses. showLoading is called by all of them except
 * getCateList, getCouponInfo and getGoodQuestion.
 */
package com.jallerex.jinlipin.presenter

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.talvetra.basemodel.apublic.util.AppUtil
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.bean.BBSLikeBean
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.bean.CheckVersionBean
import com.jallerex.jinlipin.bean.CouponInfoBean
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.ui.fragment.MainFragment

class MainPresenter : BasePresenter<MainFragment>() {
    /**
     * 获取首页信息
     *
     */
    fun getHomeData(categoryId: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getHomeData(categoryId), object : Callback<HomeBean>() {
            override fun onSuceess(data: HomeBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getHomeData(data)
                }
            }
        })
    }


    /**
     * 获取分类列表
     *
     */
    fun getCateList(category_id:Int) {
        // This call shows no loading, so it can run alongside other requests without an indicator.
        requestData(ApiModel.getInstance().getCateTiwenList(category_id), object : Callback<CateListTiwenBean>() {
            override fun onSuceess(data: CateListTiwenBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.svaeCateList(data)
                }
            }
        })
    }

    fun getCouponInfo() {
        // The coupon request runs only when App.userId is null or empty; once a user id is set,
        // the method returns without calling the server.
        if(!TextUtils.isEmpty(App.userId)){
            return
        }
        requestData(ApiModel.getInstance().getCouponInfo(), object : Callback<CouponInfoBean>() {
            override fun onSuceess(data: CouponInfoBean) {
                if (data.status == Constants.SUCCESS) {
                    // The window opens only when is_status is 0. Any other value, such as 1, shows
                    // nothing.
                    if(data.is_status == 0){
                        mView?.showCouponWindow(data)

                    }
                }
            }
        })
    }


    /**
     * 领取优惠券
     *
     */
    fun getMyCoupon(coupon_id:Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getMyCoupon(coupon_id), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    // Only a toast follows a successful claim, and the fragment is not notified.
                    ToastUtil.showToast("领取成功")

                }
            }
        })
    }

    /**
     * 获取热门问题
     *
     */
    fun getGoodQuestion(page: Int) {
        // The cert id is read from SPUtils under Constants.CERT_ID with default 0 and cast with as
        // Int. A stored value of another type makes the cast throw.
        requestData(ApiModel.getInstance().getGoodQuestion((SPUtils.get(mView?.activity, Constants.CERT_ID, 0) as Int), page), object : Callback<AskListBean>() {
            override fun onSuceess(data: AskListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getAskQuestion(data)
                }
            }
        })
    }

    /**
     * 点赞
     *
     */
    fun like(bbs_id: Int, likeSuccess: (i:Int) -> Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().cateLike(bbs_id), object : Callback<BBSLikeBean>() {
            override fun onSuceess(data: BBSLikeBean) {
                if (data.status == Constants.SUCCESS) {
                   // The server's bbs_like value is handed to the caller unchanged.
                   likeSuccess.invoke(data.bbs_like)
                }
            }
        })
    }

    /**
     * 关注
     *
     */
    fun foucs(userId: Int, foucsSuccess: () -> Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().foucs(userId), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    foucsSuccess.invoke()
                }
            }
        })
    }

    /**
     * 获取金豆
     *
     */
    fun getJindou(getSuccess: () -> Unit) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getJindou(), object : Callback<BaseBean>() {
            override fun onSuceess(data: BaseBean) {
                if (data.status == Constants.SUCCESS) {
                    getSuccess.invoke()
                }
            }
        })
    }

    /**
     * 检查更新
     *
     */
    fun checkVersion(getNewVersionInfo: (data:CheckVersionBean) -> Unit) {
        mView?.showLoading()
        // The app's current version name, read through AppUtil with the view's context, is sent so
        // the server can decide whether an update exists.
        requestData(ApiModel.getInstance().checkVersion(AppUtil.getVersionName(mView?.context)), object : Callback<CheckVersionBean>() {
            override fun onSuceess(data: CheckVersionBean) {
                if (data.status == Constants.SUCCESS) {
                    // The comparison is exact and case-sensitive: "Yes" triggers the callback,
                    // while "yes" or "YES" do not.
                    if(data.update == "Yes") {
                       getNewVersionInfo.invoke(data)
                    }
                }
            }
        })
    }
}
