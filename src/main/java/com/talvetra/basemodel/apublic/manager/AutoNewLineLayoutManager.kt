/*
 * Places every adapter item left to right in rows and starts a new row when the next item, with
 * its margins, would pass the layout width. Each call to onLayoutChildren scraps the attached
 * views and then fetches, adds, measures and places all items from position 0, so every item gets
 * a view on each layout pass. Each row is as tall as its tallest item including margins.
 */
package com.talvetra.basemodel.apublic.manager

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

open class AutoNewLineLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Scrapping first lets getViewForPosition reuse the views of the previous pass instead of
        // adding duplicates.
        detachAndScrapAttachedViews(recycler!!)
        var totalWidth = 0
        var totalHeight = 0
        var tempHeight = 0
        val visibleWidth = width
        val totalItem = itemCount
        for (i in 0..(totalItem - 1)) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(child)
            val childHeight = getDecoratedMeasuredHeight(child)
            val params: ViewGroup.MarginLayoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            val lineWidth = childWidth + params.leftMargin + params.rightMargin
            val lineHeight = childHeight + params.topMargin + params.bottomMargin
            // Example with width 300 and items 120, 120 and 100 wide with margins: the first two
            // fit (0+120, 120+120=240), but 240+100=340 is more than 300, so the third item wraps.
            if (totalWidth + lineWidth <= visibleWidth) {//代表 ，在同一排
                layoutDecorated(
                    child,  //+ params.leftMargin 代表的是该view距离父view的距离。
                    totalWidth + params.leftMargin,
                    totalHeight + params.topMargin,
                    totalWidth + params.leftMargin + childWidth,
                    totalHeight + params.topMargin + childHeight
                )
                // Keeps the tallest item height in the current row so the next row starts below
                // all of it.
                tempHeight = max(tempHeight, lineHeight)
                totalWidth += lineWidth
            } else {
                // tempHeight is still 0 only when the very first item is wider than the layout, so
                // that item is moved down by its own height.
                totalHeight += if (tempHeight == 0) lineHeight else tempHeight
                layoutDecorated(
                    child,  //+ params.leftMargin 代表的是该view距离父view的距离。
                    params.leftMargin,
                    totalHeight + params.topMargin,
                    childWidth + params.leftMargin,
                    totalHeight + params.topMargin + childHeight
                )
                // The wrapped item now starts the new row, so the width and height of that row
                // begin from this item alone.
                totalWidth = lineWidth
                tempHeight = lineHeight
            }
        }
    }
}
