/*
 * Feeds banner image beans to the banner widget. onCreateHolder builds a bare, full-size,
 * center-cropped ImageView for each page, and onBindView has Glide load that page's banner_img
 * into it using the context stored at construction.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.jallerex.jinlipin.bean.HomeBean

class MainBannerAfdapter(
    mDatas: List<HomeBean.BannerBean>,
    context: Context
) :
    BannerAdapter<HomeBean.BannerBean, MainBannerAfdapter.BannerViewHolder>(mDatas) {

    val mContext: Context = context

    override fun onBindView(
        holder: BannerViewHolder,
        data: HomeBean.BannerBean?,
        position: Int,
        size: Int
    ) {
        //通过图片加载器实现图片加载
        Glide.with(mContext).load(data?.banner_img).into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The view is created in code rather than inflated, so the holder's only view is this
        // ImageView.
        val imageView = ImageView(mContext)
        //宽高设置为match_parent
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP fills the whole page and trims any overflow instead of letterboxing the
        // image.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
