/*
 * Adapter base that inflates every row from one layout id and leaves binding to convert, which
 * gets the item at that position. Each holder gets a single click handler in onCreateViewHolder
 * that reports to the Kotlin lambda and to the OnItemClickListener, both optional. setData swaps
 * the list and redraws all rows; a null list counts as empty.
 */
package com.talvetra.basemodel.apublic.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/*adapter  基类
* */
abstract class BaseRecyclerAdapter<T>(mContext: Context, protected var mDatas: List<T>?, protected var mLayoutId: Int) : RecyclerView.Adapter<RecyclerViewHolder>() {

    var mContext: Context = mContext
        protected set

    protected var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = RecyclerViewHolder.get(mContext, parent, mLayoutId)
        viewHolder.convertView.setOnClickListener( {
            // Read when clicked rather than when bound, so the position follows moved items; it is
            // RecyclerView.NO_POSITION (-1) while the holder has no position, such as during
            // removal.
            val position = viewHolder.adapterPosition
                onItemClick?.invoke(it, viewHolder,position)
            if (mOnItemClickListener != null)
                mOnItemClickListener!!.onItemClick(it, viewHolder,position )
        })
        return viewHolder
    }


    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The unwrap holds because getItemCount reports 0 for a null list, so no row is bound
        // then.
        convert(holder, mDatas!!.get(position))

    }

    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    abstract fun convert(holder: RecyclerViewHolder, t: T)

    fun setData(datas: List<T>) {
        this.mDatas = datas
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }
    var onItemClick : ((v:View, holder: RecyclerViewHolder,position: Int) -> Unit)? = null

    fun setOnItemClickListener(onItemClick: (v: View, holder: RecyclerViewHolder, position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, holder: RecyclerViewHolder,position: Int)
    }

}
