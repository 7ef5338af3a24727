/*
 * Adapter for an image-picking grid that shows every path in mFileList followed by one extra add
 * tile. The item count is always the list size plus one, and getItemViewType marks only the last
 * position as type 1, so with an empty list the add tile is the only item. Tapping the add tile
 * calls imgLisenter. Tapping delete on an image removes that path from the shared list, redraws
 * everything and then calls imgdeleteLisenter.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.lecturer.R

/**
 * 添加图片列表
 */
class AddImgAdapter(private val mContext: Context, mFileList: ArrayList<String>) :
    RecyclerView.Adapter<AddImgAdapter.ViewHolder>() {
    /**
     * This holds the caller's list by reference, so removals made here also change the caller's
     * list.
     */
    internal var mFileList: ArrayList<String>
    var imgLisenter: (() -> Unit)? = null
    var imgdeleteLisenter: (() -> Unit)? = null

    init {
        this.mFileList = mFileList
    }

    /**
     * 点击最后一个添加图片
     */
    fun setOnSelectImgLisenter(imgLisenter: () -> Unit) {
        this.imgLisenter = imgLisenter
    }

    fun setOnDeleteImgLisenter(imgdeleteLisenter: () -> Unit) {
        this.imgdeleteLisenter = imgdeleteLisenter
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImg: ImageView
        var tvDelete: TextView

        init {
            ivImg = itemView.findViewById(R.id.ivImg)
            tvDelete = itemView.findViewById(R.id.tvDelete)
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_item_list_add_img, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            // Add tile: it gets a grey background, the add icon and 35dp padding on every side,
            // and its delete button is hidden.
            viewHolder.ivImg.setOnClickListener { if (imgLisenter != null) imgLisenter!!() }
            viewHolder.ivImg.setBackgroundColor(mContext.resources.getColor(R.color.grayef4))//设置灰色
            Glide.with(mContext).load(R.mipmap.icon_add).into(viewHolder.ivImg)
            viewHolder.ivImg.setPadding(DisplayUtil.dip2px(mContext, 35f),
                DisplayUtil.dip2px(mContext, 35f), DisplayUtil.dip2px(mContext, 35f),
                DisplayUtil.dip2px(mContext, 35f))
            viewHolder.tvDelete.visibility = View.GONE
        } else {
            viewHolder.ivImg.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(mContext).load(mFileList[position]).into(viewHolder.ivImg)
            viewHolder.tvDelete.visibility = View.VISIBLE
            viewHolder.tvDelete.setOnClickListener {
                // Removes the path at the bound position. For example, with three images, deleting
                // at position 1 leaves two images and moves the add tile to position 2.
                mFileList.removeAt(position)
                notifyDataSetChanged()//移除图片后刷新
                if (imgdeleteLisenter != null) imgdeleteLisenter!!()
            }
        }
    }

    override fun getItemCount(): Int {
        return mFileList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == mFileList.size) 1 else 0
    }
}
