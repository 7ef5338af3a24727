/*
 * Lists Polyv video downloads with progress, speed, size, a thumbnail and a selection checkbox.
 * convert derives a whole percentage from percent and total, then uses it to choose a layout. In
 * the in-progress layout, tapping the row stops or starts the matching PolyvDownloaderManager
 * downloader; in the finished layout, taps go to onItemClick. showSelect controls checkbox
 * visibility and each item's select flag records the choice. setSelectAll sets every flag, and
 * selectFile collects the flagged items for the caller.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.StringUtils
import com.bumptech.glide.Glide
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.dao.FileController
import com.jallerex.jinlipin.polyv.bean.PolyvDownloadInfo

/**
 * 已下载视频管理
 */
class DownLoadListAdapter(context: Context, list: List<PolyvDownloadInfo>) : BaseRecyclerAdapter<PolyvDownloadInfo>(context, list, R.layout.item_list_download) {

    var showSelect: Boolean = false

    override fun convert(holder: RecyclerViewHolder, data: PolyvDownloadInfo) {
        val size = data.percent
        val total = data.total

        LgUtil.e("percent $size   total$total")
        // percent is used as the amount downloaded, since it is also formatted as a size below.
        // For example, 512 of 2048 gives 512*100/2048 = 25. Integer division rounds down, so a
        // nearly done file shows 99, and a zero total gives 0 instead of dividing.
        val progress = if (total != 0L) (size * 100 / total).toInt() else 0

        // Looked up by vid, bitrate and fileType, the same key used for the waiting-queue checks
        // below.
        val downloader = PolyvDownloaderManager.getPolyvDownloader(data.vid, data.bitrate,
            data.fileType)


        val mTotal = StringUtils.size(total)
        val mSize = StringUtils.size(size)

        // Exactly 100 counts as finished. Only the item click is kept, only the total size is shown,
        // and the progress views are hidden.
        if (progress != 100) {
            if (downloader.isDownloading) {
                holder.setText(R.id.tvSpeed, data.speed)
                // Replaces any earlier row click; after stopping, only this row is rebound so its
                // label switches to a not-downloading text.
                holder.convertView.setOnClickListener {
                    downloader.stop()
                    notifyItemChanged(holder.position)
                }
            } else {
                if (PolyvDownloaderManager.isWaitingDownload(data.vid, data.bitrate,
                        data.fileType)
                ) {
                    holder.setText(R.id.tvSpeed, "等待下载")
                } else {
                    holder.setText(R.id.tvSpeed, "继续下载")
                }
                holder.convertView.setOnClickListener {
                    // A queued download is stopped before start is called, so the tap starts it
                    // directly instead of leaving it queued; start gets the application context.
                    if (PolyvDownloaderManager.isWaitingDownload(data.vid, data.bitrate,
                            data.fileType)
                    ) {
                        downloader.stop()
                    }
                    downloader.start(mContext.applicationContext)
                }
            }
            // The text is empty only when nothing is downloaded and no positive total is known
            // yet.
            if (size != 0L || total > 0) {
                holder.setText(R.id.tvSize, mSize + "/" + mTotal)
            } else {
                holder.setText(R.id.tvSize, "")
            }
        } else {
            // A finished row only opens the item click, as a freshly made row does.
            holder.convertView.setOnClickListener { onItemClick?.invoke(it, holder, holder.adapterPosition) }
            holder.setText(R.id.tvSize, "$mTotal")
        }

        holder.setVisibility(R.id.progress, progress != 100)

        holder.setVisibility(R.id.tvProgress, progress != 100)
        holder.setVisibility(R.id.tvSpeed, progress != 100)
        // Checkbox visibility follows the adapter-wide showSelect flag rather than anything on the
        // item.
        holder.setVisibility2(R.id.ivSelect, showSelect)

        // At 0 or below the bar and percentage text are reset to 0.
        if (progress > 0) {
            val mProgress: ProgressBar? = holder.getView<ProgressBar>(R.id.progress)
            mProgress?.progress = progress
            holder.setText(R.id.tvProgress, "$progress%")
        } else {
            holder.getView<ProgressBar>(R.id.progress)?.progress = 0
            holder.setText(R.id.tvProgress, "0%")
        }

        val ivSelect = holder.getView<ImageView>(R.id.ivSelect)
        // Captured at bind time for the checkbox handler below.
        val position = holder.position
        if (data.select == true) {
            ivSelect?.setBackgroundResource(R.mipmap.icon_cb_select)
        } else {
            ivSelect?.setBackgroundResource(R.mipmap.icon_cb_unselect)
        }
        ivSelect?.setOnClickListener {
            // Flips the item's own flag, which setSelectAll and selectFile read later.
            data.select = !data.select
            notifyItemChanged(position)
        }

        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        if (ivImage != null) {
            // The thumbnail comes from the local FileController record for this vid and is loaded
            // only when such a record exists.
            val fileBean = FileController.getInstance().searchVid(data.vid)
            if (fileBean != null) {

                Glide.with(mContext).load(fileBean.imgPath)
                    .into(ivImage)
            }
        }

        holder.setText(R.id.tvTitle, data.title)

    }

    fun setSelectAll() {
        // mDatas!! throws if the adapter has no list; every item is flagged, then all rows are
        // rebound.
        val size = mDatas!!.size
        for (i in 0 until size) {
            mDatas!![i].select = true
        }
        notifyDataSetChanged()
    }

    /**
     * Builds a new list on each read, in list order, and it is empty when nothing is selected.
     */
    val selectFile: ArrayList<PolyvDownloadInfo> get() {
        val list = ArrayList<PolyvDownloadInfo>()
        val size = mDatas!!.size
        for (i in 0 until size) {
            if (mDatas!![i].select) {
                list.add(mDatas!![i])
            }
        }
        return list
    }
}
