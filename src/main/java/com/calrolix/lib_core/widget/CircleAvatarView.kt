/*
 * Wraps a Fresco SimpleDraweeView in a FrameLayout and clips everything it draws to a rounded
 * rectangle whose corner radius is half the larger side. The path is rebuilt on each size change
 * and applied in dispatchDraw. Callers style the inner view through configDraweeView.
 */
package com.calrolix.lib_core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.facebook.drawee.view.SimpleDraweeView

import kotlin.math.max

class CircleAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var simpleDraweeView: SimpleDraweeView = SimpleDraweeView(context)
    private val mPath = Path()
    private val mRect = RectF()

    init {
        setBackgroundColor(Color.TRANSPARENT)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(simpleDraweeView, params)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Using the larger side means a square 80x80 view gets radius 40, which turns the
        // rectangle into a circle.
        val radius = max(w, h) / 2f

        mPath.reset()
        mRect.set(0f, 0f, w * 1f, h * 1f)
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW)
    }

    /**
     * The lambda runs at once on the inner view, so image URIs and hierarchy settings are applied
     * directly to it.
     */
    fun configDraweeView(config: SimpleDraweeView.() -> Unit) {
        config(simpleDraweeView)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The save/restore pair keeps the clip limited to the children's drawing, so it does not
        // carry over to later drawing on the same canvas.
        canvas.save()
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
