/*
 * Shows up to nine picked image paths in a grid, plus a trailing tile for adding another while
 * fewer than nine are held. getItemCount and getItemViewType both work from the size of mFileList,
 * and onBindViewHolder branches on that type. Tapping the add tile only fires imgLisenter, so the
 * caller must append a path and refresh. Tapping delete removes the path here, refreshes, and then
 * reports the removed path through imgdeleteLisenter.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R

/**
 * @Description 点击添加图片的adapter
 */
class AddImgAdapter: RecyclerView.Adapter<AddImgAdapter.ViewHolder> {
    private val mContext: Context
    /**
     * This holds the same ArrayList the caller passed in, so removals made here also change the
     * caller's list.
     */
    internal var mFileList: ArrayList<String>

    constructor(mContext: Context, mFileList: ArrayList<String>) {
        this.mContext = mContext
        this.mFileList = mFileList
    }

    fun setOnSelectImgLisenter(imgLisenter: () -> Unit) {
        this.imgLisenter = imgLisenter
    }
    fun setOnDeleteImgLisenter(imgdeleteLisenter: (String) -> Unit){
        this.imgdeleteLisenter = imgdeleteLisenter
    }

    /**
     * It is called with no arguments when the add tile is tapped; while it is null, taps on the
     * tile do nothing.
     */
    var imgLisenter: (() -> Unit)? = null
    /**
     * It receives the removed path only after the list has already shrunk and a full refresh has
     * been requested.
     */
    var imgdeleteLisenter: ((String) ->Unit)? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_list_add_img, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 1) {
            //添加图片的类型
            viewHolder.ivImg.setOnClickListener {
                imgLisenter?.invoke()
            }
            viewHolder.ivImg.setBackgroundColor(mContext.resources.getColor(R.color.grayef4))
            Glide.with(mContext).load(R.mipmap.icon_add).into(viewHolder.ivImg)
            viewHolder.ivImg.setPadding(DisplayUtil.dip2px(mContext, 35f), DisplayUtil.dip2px(mContext, 35f),
                    DisplayUtil.dip2px(mContext, 35f), DisplayUtil.dip2px(mContext, 35f))
            viewHolder.tvDelete.visibility = View.GONE
            if (mFileList.size == 9) {
                viewHolder.itemView.visibility = View.GONE
            } else {
                viewHolder.itemView.visibility = View.VISIBLE
            }
        } else {
            //展示图片的类型
            viewHolder.ivImg.scaleType =ImageView.ScaleType.FIT_XY
           Glide.with(mContext).load(mFileList[position])
                    .into(viewHolder.ivImg)
            viewHolder.tvDelete.visibility = View.VISIBLE
            //删除照片
            viewHolder.tvDelete.setOnClickListener {
                //删除数组里面的位置
                var s = mFileList[position]
                // This uses the position captured at bind time; notifyDataSetChanged rebinds every
                // row, so the remaining delete buttons pick up their new positions.
                mFileList.removeAt(position)
                notifyDataSetChanged()
                imgdeleteLisenter?.invoke(s)
            }
        }
    }

    override fun getItemCount(): Int {
        // Nine paths is the cap. With 9 paths there is no add tile and the count is 9; with 3
        // paths the count is 4, and position 3 is the add tile.
        return if (mFileList.size == 9) mFileList.size else mFileList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        var type = 0
        // Type 1 goes only to the slot just past the last path, and only while under the cap;
        // every path row is type 0.
        if (position == mFileList.size && mFileList.size < 9) {
            //添加图片点击 item 显示添加图片选择
            type = 1
        }
        return type
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        var tvDelete: TextView = itemView.findViewById(R.id.tvDelete)

    }
}
