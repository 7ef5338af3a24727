/*
 * Shows one practice-test record per row: the paper name, the time, the percentage of right
 * answers as text and on a CircularProgressView, the total count, the time used and a rating
 * label.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TopRecordBean
import com.jallerex.jinlipin.ui.widget.CircularProgressView

class TopicRecordAdapter : BaseRecyclerAdapter<TopRecordBean.DataBean> {
    constructor( context: Context, list:List<TopRecordBean.DataBean>):super(context,list,R.layout.item_list_topic_record)

    override fun convert(holder: RecyclerViewHolder, data: TopRecordBean.DataBean) {
        holder.setText(R.id.tvTitle,data.paperName)
        holder.setText(R.id.tvTime,data.time);

        val circularProgressView = holder.getView<CircularProgressView>(R.id.progress)
        // If either count is null or empty, no score can be computed, so the row shows 0% and an
        // empty ring.
        if (TextUtils.isEmpty(data.rightItemCount)||TextUtils.isEmpty(data.itemCount)){
            holder.setText(R.id.tvRight,"0%")
            circularProgressView?.setProgress(0)
        }else{
            var rightItemCount:Double=data.rightItemCount?.toDouble()!!
            var itemCount:Double=Integer.parseInt(data.itemCount)?.toDouble()!!
            // The ratio is truncated, not rounded, so 7 right out of 9 gives 77.7 and shows as
            // 77%.
            var progess:Int=(rightItemCount/itemCount*100).toInt()
            holder.setText(R.id.tvRight,"$progess%");
            circularProgressView?.setProgress(progess)
        }

        holder.setText(R.id.tvTotalCount,"总题数量："+data.itemCount+"题")
        // With integer seconds, 125 gives 125/60%60 = 2 minutes and 125%60 = 5 seconds, shown as
        // 2′5″; the first %60 drops whole hours.
        holder.setText(R.id.tvUseTime,"用时："+data.usetime/60%60+"′"+data.usetime%60+"″")

        val tvPinFen = holder.getView<TextView>(R.id.tvPinFen);
        //数据返回状态 passed 合格 good 良好 excellent 优秀 unpassed 不合格
        when (data.passedStatus) {
            "passed" -> {
                tvPinFen?.setText("合格")
                tvPinFen?.setBackgroundResource(R.drawable.shap_green_3)
            }
            "good" -> {
                tvPinFen?.setText("良好")
                tvPinFen?.setBackgroundResource(R.drawable.shap_green_3)
            }
            "excellent" ->{
                tvPinFen?.setText("优秀")
                tvPinFen?.setBackgroundResource(R.drawable.shap_green_3)
            }
            "unpassed" -> {
                tvPinFen?.setText("不合格")
                tvPinFen?.setBackgroundResource(R.drawable.shap_red_3)
            }
        }
    }
}
