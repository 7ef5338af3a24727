/*
 * Binds each chapter of a course directory to a row, showing its title and deciding whether a tap
 * opens the video player or only shows a paid-content toast. convert chooses the path from the
 * chapter's is_suo flag and the adapter-wide is_pay and is_benren values. Playable rows get a
 * login-checked click handler from toVideoPlay, which reads the host KeChenDetailActivity's status
 * and kechengId before launching KechenVideoPlayerAty.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.KeChenDirectoryListBean
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.activity.course.KechenVideoPlayerAty

/**
 *@功能描述 二级目录
 */
class ErjiDirectoryAdapter(
    context: Context, list: List<KeChenDirectoryListBean.DataBean.KechengZhangjieListBean>,is_pay:Int,is_benren:Int
) : BaseRecyclerAdapter<KeChenDirectoryListBean.DataBean.KechengZhangjieListBean>(
    context,
    list,
    R.layout.layout_item_erji_list_directory
) {
    /**
     * Fixed for the adapter's lifetime; either is_pay or is_benren equal to 1 unlocks every
     * chapter, even those whose is_suo is not 1.
     */
    val is_pay: Int
    val is_benren: Int
    init {
        this.is_pay=is_pay
        this.is_benren=is_benren
    }
    override fun convert(
        holder: RecyclerViewHolder,
        data: KeChenDirectoryListBean.DataBean.KechengZhangjieListBean
    ) {
        holder.setText(R.id.tvTitle, data.kecheng_mulu_zhangjie_title);
        // An is_suo of 1 makes the chapter playable regardless of is_pay and is_benren.
        if(data.is_suo==1){
            toVideoPlay(holder, data)
            // The lock icon's visibility is set in every branch because recycled rows keep
            // whatever visibility a previous bind gave them.
            holder.setVisibility(R.id.ivSuo,false)
        }else{
            //没有购买该课程
            if(is_pay==1||is_benren==1){
                toVideoPlay(holder, data)
                holder.setVisibility(R.id.ivSuo,false)
            }else{
                holder.setVisibility(R.id.ivSuo,true)
                holder.getConvertView().setOnClickListener {
                    ToastUtil.showToast("此章节为付费内容")
                }
            }
        }
    }

    private fun toVideoPlay(
        holder: RecyclerViewHolder,
        data: KeChenDirectoryListBean.DataBean.KechengZhangjieListBean
    ){
        // The cast requires the adapter's context to be a KeChenDetailActivity, since its status
        // and kechengId are read on every tap.
        holder.getConvertView().setOnCheckLoginListener {
            var act=mContext as KeChenDetailActivity;
            // A status of -2 stops silently, while 1 and 2 stop with a paused or expired toast.
            // Any other value falls through to launch the player.
            if(act.status==-2){
                return@setOnCheckLoginListener
            }
            if(act.status==1){
                ToastUtil.showToast("课程已暂停");
                return@setOnCheckLoginListener
            }
            if(act.status==2){
                ToastUtil.showToast("课程已到期");
                return@setOnCheckLoginListener
            }
            // The player receives the chapter's vid, the course id taken from the activity and the
            // adapter's is_benren under these keys.
            var bundle = Bundle();
            bundle.putString("vid", data.vid)
            bundle.putInt("kechenId",act.kechengId)
            bundle!!.putInt("is_benren",is_benren);
            act.toActivity(KechenVideoPlayerAty::class.java, bundle)
        }
    }
}
