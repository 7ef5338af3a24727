/*
 * Shows a single product. initData asks ShopDetailPresenter for the detail of the goodsId extra,
 * and getShopDetail renders a ShopDetailBean into the header image pager, the text fields and a
 * list of content images. mPageSize is set while rendering and read by onPageSelected, which keeps
 * the "current/total" page counter in step with the pager. The share and exchange buttons reuse
 * the rendered bean.
 */
package com.jallerex.jinlipin.ui.activity.shop

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ShopDetailBean
import com.jallerex.jinlipin.presenter.ShopDetailPresenter
import com.jallerex.jinlipin.ui.adapter.ShopImgAdapter
import com.jallerex.jinlipin.ui.adapter.ShopImgTabAdapter
import kotlinx.android.synthetic.main.activity_shop_detail.*

class ShopDetailActivity : BaseActivity<ShopDetailActivity, ShopDetailPresenter>(), ViewPager.OnPageChangeListener {
    // Stays 0 when goods_img is empty; the pager then has no pages and getShopDetail leaves the
    // counter text unset.
    var mPageSize: Int = 0
    override fun initPresenter(): ShopDetailPresenter {
        return ShopDetailPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_shop_detail
    override fun initView() {
        super.initView()
        fullScreen(this@ShopDetailActivity)
        setStatusColor(true)
        // Vertical scrolling is disabled in both the layout manager and nested scrolling, so the
        // image list never scrolls by itself.
        listImg.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        listImg.isNestedScrollingEnabled = false
        ivback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {
        super.initData()
        // With no goodsId extra, the request is made with 0.
        mPresenter?.getShopDetail(intent.getIntExtra("goodsId", 0))
    }

    fun getShopDetail(data: ShopDetailBean) {
        val pageList = ArrayList<String>()
        if (!TextUtils.isEmpty(data.data.goods_img)) {
            // goods_img is a comma-separated list; for example, "a.jpg,b.jpg" gives two pages,
            // mPageSize 2 and a counter of "1/2".
            pageList.addAll(data.data.goods_img.split(","))
            mPageSize = pageList.size
            tvSelectPage.text = "1/" + mPageSize
        }
        imgPage.adapter = ShopImgTabAdapter(pageList)
        imgPage.addOnPageChangeListener(this)
        tvName.text = data.data.goods_name
        tvJieshao.text = data.data.goods_remark
        tvExchangePrice.text = "兑换：" + data.data.shop_jindou + " 金豆"
        listImg.adapter = ShopImgAdapter(this, data.data.goods_content.split(","))
        tvNum.text = data.data.shop_jindou.toString()
        ivShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UmengUtil.sharePlane(this@ShopDetailActivity, "商品详情", data.data.goods_name, data.data.url)
            }
        })
        tvExchange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                // The exchange screen receives the whole detail object as a Serializable under the
                // key "data".
                bundle.putSerializable("data", data.data)
                toActivity(CreateExchangeOrderActivity::class.java, bundle)
            }

        })
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(positon: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // position is zero-based, so on the third of five images the counter reads "3/5".
    override fun onPageSelected(position: Int) {//imgPage滑动
        tvSelectPage.text = (position + 1).toString() + "/" + mPageSize
    }

}
