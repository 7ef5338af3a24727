/*
 * Binds permission entries, each with a title, an icon set as the ImageView's background from the
 * icon resource id, and an unread-count badge.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.MyPermission

class MyPermissionAdapter(context: Context, list: MutableList<MyPermission>) :
    BaseRecyclerAdapter<MyPermission>(context, list, R.layout.item_list_my_permission) {
    override fun convert(
        holder: RecyclerViewHolder,
        data: MyPermission
    ) {
        holder.setText(R.id.tvTitle, data.text)
        // Counts above 99 are capped, so 150 shows "99+" and 7 shows "7".
        holder.setText(R.id.tvMsgNumber, if (data.msgNum > 99) "99+" else "${data.msgNum}")
        (holder.getView(R.id.ivIcon) as ImageView?)?.setBackgroundResource(data.icon)
        // The badge's visibility flag is true only when msgNum is greater than 0.
        holder.setVisibility(R.id.tvMsgNumber, data.msgNum > 0)
    }
}
