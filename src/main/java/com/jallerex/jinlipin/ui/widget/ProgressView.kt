/*
 * Draws a rounded progress bar: a grey track, then an app-colour fill proportional to currentCount
 * over maxCount. Both setters store their value and redraw, so the two can be set in either order.
 * onMeasure defaults to 200dp by 8dp. onDraw clamps the ratio to 0..1.
 */
package com.jallerex.jinlipin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jallerex.jinlipin.R

/**
 * 今日学习进度条：当前值 / 目标值，超过目标时画满
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.graybg)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.appcolor)
    }
    private val rect = RectF()
    private var maxCount = 0
    private var currentCount = 0

    /**
     * A target of 0 or less draws an empty bar.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
        invalidate()
    }

    fun setCurrentCount(currentCount: Int) {
        this.currentCount = currentCount
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((200 * density).toInt(), widthMeasureSpec),
            resolveSize((8 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // Nothing is drawn when the padding leaves no width or height.
        if (right <= left || bottom <= top) return
        // A radius of half the height gives fully rounded ends.
        val radius = (bottom - top) / 2
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, backPaint)
        // Example: current 3 and max 4 give 0.75; 9 and 4 give 1; a negative current gives 0.
        val fraction = if (maxCount > 0) Math.min(1f, Math.max(0f, currentCount.toFloat() / maxCount)) else 0f
        // A zero fraction skips the fill, so no sliver of colour appears at the left end.
        if (fraction > 0f) {
            // The shared rect is reused for the fill, narrowed to the fraction of the track width.
            rect.set(left, top, left + (right - left) * fraction, bottom)
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
