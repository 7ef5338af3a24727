/*
 * Shows a post's comments, each with its author, time, text and an inline list of its replies,
 * plus an optional trailing row that asks for more. getItemCount and getItemViewType agree on one
 * extra position at list.size while hasMoreData is true. onCreateViewHolder and onBindViewHolder
 * split on that type into ViewHolder and BottomHolder. The owner calls hasLoadMore after each
 * fetch to show or drop that row and registers its callback through setloadMoreListener. Tapping a
 * comment's icon opens ErjiCommentActivity with that comment, its id and bbsId.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.FindDetailBean
import com.jallerex.jinlipin.ui.activity.find.ErjiCommentActivity

import java.io.Serializable

class FindDetailAdapter(
    val context: Context,
    val list: List<FindDetailBean.DataBean.CommentListBean>,
    val bbsId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Invoked by the footer tap; while it is null the tap does nothing.
     */
    var loadMoreClickListener: (() ->Unit)? = null
    /**
     * Starts true, so a non-empty list shows the footer until hasLoadMore(false) is called.
     */
    private var hasMoreData = true

    override fun getItemCount(): Int {
        // An empty list also hides the footer. For example, 3 comments with hasMoreData true give
        // 4 items, and the fourth is the footer.
        if (list.isEmpty()) {
            return 0
        }else{
            return list.size + if (hasMoreData) 1 else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 0 covers every comment position; only the footer position gets type 1.
        if (getItemViewType(position) == 0 ) {
            holder as ViewHolder
            // Visibility is set in both branches because holders are reused; GONE also frees
            // the nested list's space.
            if (list[position].erji_comments_list.size > 0) {
                // A new layout manager and FindDetailErjiAdapter are built on each bind for this
                // comment's replies.
                holder.listErji.layoutManager = LinearLayoutManager(context)
                holder.listErji?.adapter = FindDetailErjiAdapter(context, list[position].erji_comments_list)
                holder.listErji?.visibility = View.VISIBLE
            }else{
                holder.listErji?.visibility = View.GONE
            }
            holder.ivComment.setOnClickListener {
                var bundle = Bundle()
                bundle.putInt("commentsId", list[position].comments_id)
                bundle.putInt("bbsId", bbsId)
                // The comment is passed whole, so the cast requires CommentListBean to be
                // Serializable.
                bundle.putSerializable("data", list[position] as Serializable)
                (context as BaseActivity<*,*>).toActivity(ErjiCommentActivity::class.java, bundle)
            }
            // circleCropTransform draws the portrait cropped to a circle.
            Glide.with(context).load(list[position].user_portrait).apply(RequestOptions.circleCropTransform()).into(holder.ivIcon)
            holder.tvName.text = list[position].user_nick_name
            holder.tvTime.text = list[position].comments_time
            holder.tvContent.text = list[position].comments_content

        } else{
            holder as BottomHolder
            holder.tvLoadMore.setOnClickListener {
                loadMoreClickListener?.invoke();
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 comments and hasMoreData true, position 3 is the footer. With hasMoreData false,
        // no position reaches 3, so every row is a comment.
        return if (position == list.size && hasMoreData) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_list_find_detail, parent, false))
        }else{
            return BottomHolder(LayoutInflater.from(context).inflate(R.layout.item_list_find_detail_bottom,parent, false))
        }
    }

    fun hasLoadMore(hasMoreData: Boolean) {
        this.hasMoreData = hasMoreData
        // A full refresh is used because adding or dropping the footer changes the item count.
        notifyDataSetChanged()
    }

    fun setloadMoreListener(loadMoreClickListener:()->Unit) {
        this.loadMoreClickListener = loadMoreClickListener
    }

    /**
     * Each view is looked up once when the holder is built; an id missing from the inflated layout
     * fails at that point, because the fields are non-null.
     */
    inner class ViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        val listErji: RecyclerView = view.findViewById(R.id.listErji)
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val ivComment: ImageView = view.findViewById(R.id.ivComment)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }
    inner class BottomHolder(view:View) : RecyclerView.ViewHolder(view) {
        val tvLoadMore: TextView = view.findViewById(R.id.tvLoadMore)
    }
}
