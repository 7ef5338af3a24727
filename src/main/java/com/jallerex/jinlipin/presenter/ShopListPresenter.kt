/*
 * Requests one page of the shop's goods list, passing mPage straight to the API model, and hands
 * the ShopListBean to the BeanShopActivity view only on a success status. This presenter keeps no
 * paging state of its own.
 */
package com.jallerex.jinlipin.presenter

import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.net.Callback
import com.jallerex.jinlipin.api.ApiModel
import com.jallerex.jinlipin.bean.ShopListBean
import com.jallerex.jinlipin.ui.activity.shop.BeanShopActivity

class ShopListPresenter : BasePresenter<BeanShopActivity>() {

    fun getShopList(mPage: Int) {
        mView?.showLoading()
        requestData(ApiModel.getInstance().getShopList(mPage), object : Callback<ShopListBean>() {
            override fun onSuceess(data: ShopListBean) {
                if (data.status == Constants.SUCCESS) {
                    mView?.getShopList(data)
                }
            }
        })
    }
}
