/*
 * Draws a vertical bar as a rounded translucent track with a white fill whose height is
 * progress/max of the view height. setMax and setProgress keep progress no greater than max and
 * request a redraw. onDraw reads both values and the measured size on every pass.
 */
package com.selnelor.streambox.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads

class VerticalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33FFFFFF.toInt() // Alpha track
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE // Full White
    }

    /**
     * setMax keeps this at least 1, so the division in onDraw never divides by zero.
     */
    private var max = 100
    private var progress = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        // A radius of half the width rounds both ends into semicircles.
        val corner = w / 2f

        // draw track
        canvas.drawRoundRect(
            0f, 0f, w, h,
            corner, corner,
            trackPaint
        )

        // draw progress fill
        if (progress > 0) {
            // The fill grows downward from the top edge; e.g. h=200, progress=25 and max=100 give
            // a fill from y=0 to y=50.
            val fillHeight = h * (progress.toFloat() / max.toFloat())
            canvas.drawRoundRect(
                0f, 0f, w, fillHeight,
                corner, corner,
                progressPaint
            )
        }
    }

    fun setMax(value: Int) {
        max = if (value < 1) 1 else value
        // Lowering max pulls progress down with it, e.g. progress 80 becomes 50 when max is set to
        // 50.
        progress = progress.coerceAtMost(max)
        invalidate()
    }

    fun setProgress(value: Int) {
        // Only the upper bound is enforced; zero or negative values draw no fill because onDraw
        // skips it.
        progress = value.coerceAtMost(max)
        invalidate()
    }
}
