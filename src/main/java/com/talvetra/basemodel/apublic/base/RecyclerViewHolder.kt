/*
 * Wraps one inflated list item and finds its child views by id through getView, which caches each
 * found view in a SparseArray so that repeated binds skip findViewById. Every setter helper goes
 * through getView and does nothing when the id is not found. setText and setImageResource also do
 * nothing when the view is not a TextView or ImageView. The companion get inflates a layout
 * against the parent and wraps the result.
 */
package com.talvetra.basemodel.apublic.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 ViewHolder：按 id 缓存子 View。
 * convertView 既可按属性读，也可调用 getConvertView()。
 */
class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only views that were found are stored, so an id that matches nothing is searched again on
     * every call.
     */
    private val mViews = SparseArray<View>()

    @JvmField
    val convertView: View = itemView

    fun getConvertView(): View = convertView

    /**
     * 无类型参数时返回 View?（如 getView(id)?.let {}、getView(id) as TextView?）。
     */
    fun getView(viewId: Int): View? {
        var view = mViews.get(viewId)
        // On a cache miss the item view's hierarchy is searched. A hit returns the stored view
        // without walking the hierarchy.
        if (view == null) {
            view = convertView.findViewById(viewId)
            if (view != null) {
                mViews.put(viewId, view)
            }
        }
        return view
    }

    /**
     * 带类型参数：getView<TextView>(id)。
     */
    @JvmName("getTypedView")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T? = getView(viewId) as T?

    fun setText(viewId: Int, text: CharSequence?) {
        (getView(viewId) as? TextView)?.text = text
    }

    /** visible 为 false 时 GONE */
    fun setVisibility(viewId: Int, visible: Boolean) {
        getView(viewId)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** visible 为 false 时 INVISIBLE（保留位置） */
    fun setVisibility2(viewId: Int, visible: Boolean) {
        getView(viewId)?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?) {
        getView(viewId)?.setOnClickListener(listener)
    }

    fun setBackgroundRes(viewId: Int, resId: Int) {
        getView(viewId)?.setBackgroundResource(resId)
    }

    fun setImageResource(viewId: Int, resId: Int) {
        (getView(viewId) as? ImageView)?.setImageResource(resId)
    }

    companion object {
        /**
         * 把 layoutId 加载到 parent 中（不 attach）。
         */
        @JvmStatic
        fun get(context: Context, parent: ViewGroup, layoutId: Int): RecyclerViewHolder {
            // Passing the parent with attachToRoot false lets the inflater apply the parent's
            // layout params, while adding the view to the list is left to RecyclerView.
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return RecyclerViewHolder(itemView)
        }
    }
}
