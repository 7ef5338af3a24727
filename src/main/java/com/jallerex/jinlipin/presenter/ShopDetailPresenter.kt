/*
 * Loads one shop item's detail by goodsId after showing loading, and passes the whole
 * ShopDetailBean to the ShopDetailActivity view only when the status equals Constants.SUCCESS;
 * other statuses make no view call here.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ShopDetailBean
import com.jallerex.jinlipin.ui.activity.shop.ShopDetailActivity

class ShopDetailPresenter : BasePresenter<ShopDetailActivity>() {
    /**
     * 获取跳蚤豆商品详情
     * @param goodsId Int
     */
    fun getShopDetail(goodsId: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getShopDetail(goodsId), object : Callback<ShopDetailBean>() {
            override fun onSuceess(data: ShopDetailBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getShopDetail(data)
                }
            }
        })
    }
}
