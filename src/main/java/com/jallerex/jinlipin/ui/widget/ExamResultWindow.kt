/*
 * A full-height popup that fills its views from a single ExamDetailBean.DataBean when built: the
 * portrait loaded through Glide, the nickname, the title, the item count and a one-line summary of
 * question types. The answer-time text is fixed. Its only button closes the window.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.ExamDetailBean

class ExamResultWindow(context: Activity, val data : ExamDetailBean.DataBean) : CustomPopupWindow(context) {

    init {
        setClippingEnabled(false)

        setPopLayoutId(R.layout.layout_pop_examresult)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        Glide.with(context).load(data.user_portrait).into(contentView.findViewById<ImageView>(R.id.ivUserIcon))
        contentView.findViewById<TextView>(R.id.tvUserName).setText(data.user_nick_name)
        contentView.findViewById<TextView>(R.id.tvTiName).setText(data.title)
        // itemCount is inserted into the fixed sentence exactly as it is.
        contentView.findViewById<TextView>(R.id.tvAllNum).setText("全套试题共计${data.itemCount}题")

        // Each ti_type entry becomes name + count + "题", with a comma only between entries. For
        // example, A with 30 and B with 10 gives "A30题,B10题". An empty ti_type leaves tvTiType
        // blank.
        val stringBuffer = StringBuffer()
        for(i in data.ti_type.indices) {
            stringBuffer.append(data.ti_type[i].ti_name)
            stringBuffer.append(data.ti_type[i].question_count)
            stringBuffer.append("题")

            if(i != data.ti_type.size-1){
                stringBuffer.append(",")
            }
        }
        contentView.findViewById<TextView>(R.id.tvTiType).setText(stringBuffer.toString())
        contentView.findViewById<TextView>(R.id.tvTime).setText("答题时间45分钟")

        // tvDati only dismisses the window; it passes nothing back to the caller.
        contentView.findViewById<TextView>(R.id.tvDati).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    fun setOnGetClickLitener(  click : () -> Unit) {

    }
}
