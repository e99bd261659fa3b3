/*
 * Draws a fixed track circle and, over it, a round-capped arc that starts at the top and sweeps
 * the progress fraction of 360 degrees. setmProgress stores both values and invalidates. onDraw
 * then rebuilds the oval from the view's current size on every draw.
 */
package com.alralin.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as a countdown's elapsed time grows. */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 3 dp in pixels; both paints use it, and onDraw insets the oval by half of it.
     */
    private val strokeWidth = 3 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.parseColor("#4DFFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFEC5C6B")
    }
    private val oval = RectF()
    private var progress = 0L
    private var max = 0L

    /** Shows [progress] out of [max]. */
    fun setmProgress(progress: Long, max: Long) {
        this.progress = progress
        this.max = max
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // Strokes are centred on the path, so insetting by half the stroke keeps the ring inside
        // the view's bounds.
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // A max of 0 or less draws only the track, which also avoids dividing by zero.
        if (max > 0) {
            // -90 degrees is twelve o'clock. Example: progress 15 of 60 sweeps 360 × 15 / 60 = 90
            // degrees. Progress is clamped, so a negative value draws nothing and a value past max
            // draws a full ring.
            canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, max) / max, false, progressPaint)
        }
    }
}
