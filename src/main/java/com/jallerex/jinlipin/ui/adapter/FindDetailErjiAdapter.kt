/*
 * Binds each reply to a single text line made of the nickname, a colon and the content, with the
 * nickname part restyled.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FindDetailBean

/**
 *@功能描述 发现详情 帖子评论列表
 */
class FindDetailErjiAdapter(
    context: Context, list: List<FindDetailBean.DataBean.CommentListBean.ErjiCommentsListBean>
) : BaseRecyclerAdapter<FindDetailBean.DataBean.CommentListBean.ErjiCommentsListBean>(context,list, R.layout.item_erji_find_detail) {

    override fun convert(
        holder: RecyclerViewHolder,
        t: FindDetailBean.DataBean.CommentListBean.ErjiCommentsListBean
    ) {
        // getView may return null, in which case the row's text is left unset.
        var tvErji:TextView?=holder.getView<TextView>(R.id.tvErji);
        // The full string and its nickname-plus-colon prefix are both passed along with
        // R.color.appblue, and the prefix is the part changed. For nickname user1 and content ok,
        // the text is user1:ok and the changed part is user1:.
        tvErji?.setText(
            SpannableUtil.changePartText(
                mContext, 1, R.color.appblue,
                t.user_nick_name + ":" + t.comments_content, t.user_nick_name + ":"
            )
        );
    }
}
