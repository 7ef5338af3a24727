/*
 * Renders task rows with an icon, title, reward and progress, plus a button whose label,
 * background and click action depend on is_lingqu being 0, 1 or any other value. The host
 * registers two callbacks through the setter methods, and the button calls one of them with a row
 * index. A callback left null makes the tap do nothing.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.TaskBean

class TaskCenterAdapter : BaseRecyclerAdapter<TaskBean> {
    var getClick:((Int) -> Unit)?=null
    var toCompleteClick:((Int) -> Unit)?=null

    constructor( context: Context,list:List<TaskBean>):super(context,list, R.layout.list_item_task_center)

    override fun convert(holder: RecyclerViewHolder, data: TaskBean) {
        holder.setBackgroundRes(R.id.iv,data.icon)
        holder.setText(R.id.tvTaskTitle,data.title)
        holder.setText(R.id.tvJiangli,"+"+data.renwu_jindou)
        // A count of 3.0 against a target of 5 shows as "3/5", while a fractional count such as
        // 2.5 keeps its decimal.
        if (data.renwu_num==Math.floor(data.renwu_num)){
            holder.setText(R.id.tvProgress,"完成："+data.renwu_num.toInt()+"/"+data.renwu_mubiao_num)
        }else{
            holder.setText(R.id.tvProgress,"完成："+data.renwu_num+"/"+data.renwu_mubiao_num)
        }
        holder.setText(R.id.tvComplete,if (data.is_lingqu==0) "去完成" else if (data.is_lingqu==1) "领取" else "已领取")

        val view:TextView?=holder.getView<TextView>(R.id.tvComplete)
        // State 2 gets a gray background and an empty click listener, which replaces any listener
        // left over from a recycled row.
        if (data.is_lingqu==2){
            view?.setBackgroundResource(R.drawable.shap_gray_gradient_button_13)
            view?.setOnClickListener {  }
        }else{
            view?.setBackgroundResource(R.drawable.shap_rectangle_lightblue_blue_13)
            view?.setOnClickListener {
                if (data.is_lingqu==1){
                    // The claim callback receives the position plus one, while the complete
                    // callback receives the plain position.
                    getClick?.invoke(holder.position+1)
                }else{
                    toCompleteClick?.invoke(holder.position)
                }
            }
        }
    }

    fun setOnGetClickLisenter(getClick: (Int) -> Unit){
        this.getClick=getClick
    }

    fun setOnToCompleteLisenter(toCompleteClick: (Int) -> Unit){
        this.toCompleteClick=toCompleteClick
    }


}
