/*
 * Lists the chapters of a course video and decides which ones can be played. A row whose isPlay
 * flag is set gets an orange title and the R.id.ivPlaying icon. Trial chapters (is_suo 1), and
 * every chapter when is_pay or is_benren is 1, get a play click handler; the rest show the lock
 * icon and a toast on tap. A play click reports the chapter vid and row position through
 * playClick, marks the tapped row as playing and redraws the list.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.VideoPlayerBean

class KechenVideoListTitleAdapter(
    mContext: Context,
    mDatas: List<VideoPlayerBean.DataBean.KechengZhangjieListBean>,
    val is_pay: Int,
    val is_benren: Int
) :
    BaseRecyclerAdapter<VideoPlayerBean.DataBean.KechengZhangjieListBean>(
        mContext,
        mDatas,
        R.layout.item_video_title_list
    ) {
    /**
     * This is null until setOnPlayClickListener is called. Until then, taps still update the
     * highlight but report nothing.
     */
    var playClick: ((videoId: String, adapterPositon: Int) -> Unit)? = null;

    override fun convert(
        holder: RecyclerViewHolder,
        data: VideoPlayerBean.DataBean.KechengZhangjieListBean
    ) {
        holder.setText(R.id.tvName, data.kecheng_mulu_zhangjie_title)
        val tvName = holder.getView(R.id.tvName) as TextView?
        tvName?.setTextColor(
            if (data.isPlay) {
                mContext.resources.getColor(R.color.orange33)
            } else {
                mContext.resources.getColor(R.color.gray333)
            }
        )
        holder.setVisibility(R.id.ivPlaying, data.isPlay)
        if (data.is_suo == 1) {// is_suo == 1 : 试看视频
            playerVideo(tvName, data, holder)
            holder.setVisibility(R.id.ivSuo, false)
        } else if (is_pay == 1 || is_benren == 1) {
            playerVideo(tvName, data, holder)
            holder.setVisibility(R.id.ivSuo, false)
        } else {
            // Locked rows get a toast-only listener, which replaces any play listener left from an
            // earlier bind of this holder.
            tvName?.setOnClickListener {
                ToastUtil.showToast("此章节为付费内容")
            }
            holder.setVisibility(R.id.ivSuo, true)
        }
    }

    private fun playerVideo(
        tvName: TextView?,
        data: VideoPlayerBean.DataBean.KechengZhangjieListBean,
        holder: RecyclerViewHolder
    ) {
        tvName?.setOnClickListener {
            playClick?.invoke(data.vid, holder.position)
            // Each element's flag is recomputed from its index in mDatas compared with the tapped
            // position, so the earlier selection is cleared.
            mDatas?.forEach {
                it.isPlay = mDatas!!.indexOf(it) == holder.position
            }
            // A full refresh redraws both the previously playing row and the new one, wherever
            // they are in the list.
            notifyDataSetChanged()
        }

    }


    /**
     * 点击播放的监听
     */
    fun setOnPlayClickListener(playClick: ((videoId: String, adapterPositon: Int) -> Unit)) {
        this.playClick = playClick
    }
}
