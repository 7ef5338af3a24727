/*
 * Draws a circular progress ring: a full grey ring, then the app-colour arc for the progress.
 * setProgress clamps the value and asks for a redraw. onMeasure falls back to a 50dp square.
 * onDraw fits the ring into the largest centred square inside the padding.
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
 * 圆环进度，进度 0..100，从顶部顺时针绘制
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    /**
     * A 4dp stroke shared by both paints and used to inset the ring.
     */
    private val strokeWidth = 4 * density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        color = ContextCompat.getColor(context, R.color.line)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.appcolor)
    }
    private val rect = RectF()
    private var mProgress = 0

    /**
     * Values outside 0..100 are clamped.
     */
    fun setProgress(progress: Int) {
        // Example: 150 becomes 100 and -5 becomes 0.
        mProgress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultSize = (50 * density).toInt()
        // resolveSize uses the 50dp default only when the parent's measure spec allows it, as with
        // wrap_content.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring fits the smaller padded side, so a wide view gets a centred circle.
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) return
        // The bounds are inset by half the stroke so the stroke is not clipped at the edges.
        val half = strokeWidth / 2
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        rect.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawArc(rect, 0f, 360f, false, backPaint)
        // Starting at -90 degrees puts zero at the top; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(rect, -90f, 360f * mProgress / 100, false, progressPaint)
    }
}
