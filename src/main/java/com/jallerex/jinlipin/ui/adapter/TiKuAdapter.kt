/*
 * Lists recommended question banks by title. Tapping a row goes through setOnCheckLoginListener,
 * and when its action runs it opens QuestionBankActivity with the bank's tiku_id under the
 * "tikuId" key. The adapter's context must be a BaseActivity for the navigation cast to succeed.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.ui.activity.question.QuestionBankActivity

class TiKuAdapter : BaseRecyclerAdapter<RecommendKechenBean.TuijianTikuListBean> {

   constructor( mContext: Context, mDatas: List<RecommendKechenBean.TuijianTikuListBean>):super(mContext,mDatas,R.layout.layout_item_list_tiku)

    override fun convert(
        holder: RecyclerViewHolder,
        data: RecommendKechenBean.TuijianTikuListBean
    ) {
        holder.setText(R.id.tvTitle,data.title)
        // The listener is attached to the whole row view, so a tap anywhere on the row triggers
        // the check.
        setOnCheckLoginListener(holder.convertView) {
            val bundle = Bundle()
            bundle.putInt("tikuId",data.tiku_id)
            (mContext as BaseActivity<*, *>).toActivity(QuestionBankActivity::class.java,bundle)
        }
    }
}
