/*
 * Draws a five-axis radar chart. It shows four concentric pentagon rings, a line and label for
 * each axis, and a half-transparent polygon for the data. setData normalises the values and
 * redraws. onDraw works out a centre and radius from the padded size, then draws the grid, axes
 * and labels before the data, so the data sits on top. The same angle function places grid
 * corners, axes and data points, so all three stay lined up.
 */
package com.jallerex.jinlipin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jallerex.jinlipin.R

/**
 * 学习能力雷达图：五个维度，每个值为 0..1 的比例，从顶部顺时针排列
 */
class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Axis names in the order setData receives the values: frequency, time, curiosity, sharing,
     * notes.
     */
    private val titles = arrayOf("持续性", "学习时长", "好奇心", "知识分享", "精讲笔记")
    /**
     * Ring i of 4 sits at i/4 of the radius, which gives grid lines at 0.25, 0.5, 0.75 and 1.
     */
    private val layerCount = 4
    private val density = context.resources.displayMetrics.density
    /**
     * All zeros at first, so the data polygon collapses to the centre until setData runs.
     */
    private var data = arrayOf(0.0, 0.0, 0.0, 0.0, 0.0)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = ContextCompat.getColor(context, R.color.line)
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        val appColor = ContextCompat.getColor(context, R.color.appcolor)
        // An alpha of 0x80 makes the fill about half transparent, so the grid shows through.
        color = Color.argb(0x80, Color.red(appColor), Color.green(appColor), Color.blue(appColor))
    }
    private val valueLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = ContextCompat.getColor(context, R.color.appcolor)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.gray333)
    }
    private val path = Path()

    /**
     * Values are clamped to 0..1; NaN (a 0/0 ratio) counts as 0. Missing values count as 0 and
     * extra values are ignored.
     */
    fun setData(data: Array<Double>) {
        // The result always has titles.size entries; for example [0.5, 1.2, NaN] becomes [0.5,
        // 1.0, 0.0, 0.0, 0.0].
        this.data = Array(titles.size) { i ->
            val value = data.getOrNull(i) ?: 0.0
            if (value.isNaN()) 0.0 else value.coerceIn(0.0, 1.0)
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultSize = (260 * density).toInt()
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec))
    }

    /**
     * Index 0 gives -90 degrees, which is the top because screen y grows downward; each next index
     * is 72 degrees clockwise.
     */
    private fun angle(i: Int): Double = -Math.PI / 2 + 2 * Math.PI * i / titles.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Room is left outside the web for the axis names.
        val radius = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f -
                textPaint.textSize * 2.5f
        // If the view is too small to leave room for the labels, nothing is drawn.
        if (radius <= 0) return

        // 网格
        for (layer in 1..layerCount) {
            val r = radius * layer / layerCount
            path.reset()
            for (i in titles.indices) {
                val x = centerX + (r * Math.cos(angle(i))).toFloat()
                val y = centerY + (r * Math.sin(angle(i))).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, linePaint)
        }
        // 轴线和文字
        for (i in titles.indices) {
            val cos = Math.cos(angle(i)).toFloat()
            val sin = Math.sin(angle(i)).toFloat()
            canvas.drawLine(centerX, centerY, centerX + radius * cos, centerY + radius * sin, linePaint)
            // Labels sit 1.2 text sizes beyond each axis tip; adding a third of the text size
            // drops the baseline so the text is roughly centred on that point.
            val textRadius = radius + textPaint.textSize * 1.2f
            canvas.drawText(
                titles[i], centerX + textRadius * cos,
                centerY + textRadius * sin + textPaint.textSize / 3, textPaint
            )
        }
        // 数据区域
        path.reset()
        for (i in titles.indices) {
            // Each value scales its axis length, so 0.5 places the point halfway to the outer
            // ring.
            val r = radius * data[i].toFloat()
            val x = centerX + r * Math.cos(angle(i)).toFloat()
            val y = centerY + r * Math.sin(angle(i)).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        // The same path is filled and then outlined, so the outline covers the fill's edge.
        canvas.drawPath(path, valuePaint)
        canvas.drawPath(path, valueLinePaint)
    }
}
