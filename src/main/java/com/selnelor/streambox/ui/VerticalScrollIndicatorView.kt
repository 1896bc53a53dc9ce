package com.selnelor.streambox.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmOverloads

class VerticalScrollIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Paints for track and thumb
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.darker_gray)
        // Set after color, because setting the color also resets alpha to the color's own.
        alpha = 51 // Semi-transparent dark gray (20% of 255)
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    // Scroll state (0.0 to 1.0, representing scroll position)
    private var scrollProgress: Float = 0f
    private var thumbHeightRatio: Float = 0.1f // Thumb height as fraction of total height

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // Half the width fully rounds the ends of both track and thumb.
        val radius = width / 2

        // Draw track (rounded rectangle)
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, trackPaint)

        // Calculate thumb height (fraction of the view height)
        val thumbHeight = thumbHeightRatio * height

        // Calculate thumb Y position (based on scrollProgress)
        val thumbY = scrollProgress * (height - thumbHeight)

        // Draw thumb (rounded rectangle)
        canvas.drawRoundRect(0f, thumbY, width, thumbY + thumbHeight, radius, radius, thumbPaint)
    }

    /**
     * Update the scroll position and thumb size.
     * @param progress Scroll position, clamped to 0.0..1.0.
     * @param visibleRatio Thumb height as fraction of the view height, clamped to 0.1..1.0.
     */
    fun updateScrollProgress(progress: Float, visibleRatio: Float = 0.1f) {
        // At 0 the thumb sits at the top, and at 1 its bottom edge meets the view's bottom. For
        // example, height 300, ratio 0.2 and progress 0.5 give a 60 px thumb starting at y 120.
        scrollProgress = progress.coerceIn(0f, 1f)
        // The 0.1 floor keeps the thumb visible. Omitting visibleRatio resets the thumb to that
        // minimum size.
        thumbHeightRatio = visibleRatio.coerceIn(0.1f, 1f)
        invalidate() // Trigger redraw
    }
}
