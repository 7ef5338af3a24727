/*
 * Supplies a ViewPager with one page per image URL. instantiateItem inflates a page, loads the
 * image and adds the page to the container. The page view itself is returned as the page key,
 * which is why isViewFromObject compares by reference and destroyItem removes that same view.
 */
package com.jallerex.jinlipin.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R

class ShopImgTabAdapter(var mImgList:List<String>):PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view==`object`
    }

    override fun getCount(): Int {
        return mImgList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view=View.inflate(container.context, R.layout.layout_shop_detail_pager,null)
        var iv_img=view.findViewById<ImageView>(R.id.iv_img)
        // CENTER shows the image at its own size, centered, with no scaling, so large images are
        // cropped at the edges.
        iv_img.scaleType= ImageView.ScaleType.CENTER
        Glide.with(container.context).load(mImgList[position]).into(iv_img)
        container.addView(view)
        return view;
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
