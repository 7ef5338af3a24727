/*
 * Binds a check-in list, one day per row, showing the day name, the number of jindou as "N个", and
 * a row background and bean icon chosen by the is_qiandao state.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.UserBean

class QiandaoListAdapter(context: Context, list: List<UserBean.DataBean.QiaodaoListBean>) : BaseRecyclerAdapter<UserBean.DataBean.QiaodaoListBean>(context, list,
    R.layout.item_list_qiandao) {
    override fun convert(holder: RecyclerViewHolder, data: UserBean.DataBean.QiaodaoListBean) {
        holder.setText(R.id.tvDay, data.day_name)
        holder.setText(R.id.tvNum, "${data.jindou}个")
        val itemBg = holder.getView(R.id.itembg)
        val ivBeans = holder.getView(R.id.ivBeans)
        // Only state 1 gets the check-in background, and only state 2 gets the gray bean icon.
        // State 0 uses the gray background with yellow beans. Other values match no branch, so
        // both views keep their earlier backgrounds.
        when (data.is_qiandao) {
            0 -> { //签到第几天的背景图
                itemBg?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
                //签到豆的背景图
                ivBeans?.setBackgroundResource(R.mipmap.icon_beans_yellow)
            }
            1 -> {
                itemBg?.setBackgroundResource(R.drawable.shap_rectangle_qiandao_3)
                ivBeans?.setBackgroundResource(R.mipmap.icon_beans_yellow)
            }
            2 -> {
                itemBg?.setBackgroundResource(R.drawable.shap_rectangle_gray_f4_3)
                ivBeans?.setBackgroundResource(R.mipmap.icon_beans_gray)
            }
        }
    }
}
