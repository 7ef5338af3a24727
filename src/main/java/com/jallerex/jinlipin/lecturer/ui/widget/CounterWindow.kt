/*
 * Shows a full-screen popup that lists QidaReasonBean entries as a single-choice list under a
 * title. The field reason holds the title of the selected row. Confirm passes reason to the
 * listener set through setOnConterSelectClickListener and then dismisses the popup, while cancel
 * only dismisses it. The inner adapter keeps selectList alongside the data with the first row
 * preselected, which matches the starting value of reason.
 */
package com.jallerex.jinlipin.lecturer.ui.widget

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean

class CounterWindow(context: Activity, val data:List<QidaReasonBean.DataBean>, val title:String="请选择驳回原因") : CustomPopupWindow(context) {
    private var listener:((String)->Unit)?=null;
    /**
     * This starts as the first item's title when data is not empty, and each row click updates it.
     */
    var reason=""
    /**
     * The popup is configured before create(). initView runs after create() because it looks up
     * views in contentView.
     */
    init {
        setClippingEnabled(false)
        setPopLayoutId(R.layout.layout_pop_couter)
        setPopHeight(FrameLayout.LayoutParams.MATCH_PARENT)
        popOutsideTouchable = false
        setPopBackgroundAlpha(1f)
        create()
        initView();
    }

    private fun initView() {
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
        contentView.findViewById<RecyclerView>(R.id.listConter).layoutManager=LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.listConter).adapter=ConterAdapter(data)
        // This matches the adapter's preselection of index 0. With empty data, reason keeps its
        // initial value, and confirm passes that value on.
        if(data.isNotEmpty()){
            reason=data[0].title
        }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // If no listener has been registered, confirm only dismisses the popup.
            listener?.let { it1 -> it1(reason) }
            dismiss()
        }
        LgUtil.e(reason)
    }

    /**
     * Each call replaces the earlier listener. It must be set before confirm is tapped.
     */
    public fun setOnConterSelectClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    inner class ConterAdapter(list: List<QidaReasonBean.DataBean>) : BaseRecyclerAdapter<QidaReasonBean.DataBean>(context,list, R.layout.item_lecturer_list_counter) {
        /**
         * Holds one flag per row. After init, only index 0 is true when the list is not empty.
         */
        val selectList=ArrayList<Boolean>()
        init {
            for (i in  0 until list.size ){
                selectList.add(i==0)
            }
        }

        override fun convert(holder: RecyclerViewHolder, data: QidaReasonBean.DataBean) {
            holder.setText(R.id.tvName,data.title)
            val ivSelect = holder.getView(R.id.ivSelect) as ImageView?
            val position = holder.position
            val isSelect = selectList[position]
            if(isSelect){
                ivSelect?.setBackgroundResource(R.mipmap.icon_cb_select)
            }else{
                ivSelect?.setBackgroundResource(R.mipmap.icon_cb_unselect)
            }
            holder.convertView.setOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Every flag is cleared and only the tapped row is set. For example, tapping
                    // position 1 of 3 rows gives [false, true, false].
                    for(i in  0 until selectList.size){
                        selectList[i]=position==i
                    }
                    reason=data.title
                    // All rows are rebound so the previous row's checkmark is cleared.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
