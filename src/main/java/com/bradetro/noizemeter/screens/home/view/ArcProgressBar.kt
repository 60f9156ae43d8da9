/*
 * Custom view that draws a half-circle gauge: a track arc, a progress arc over it (both stroked
 * 4px wide), and a dot near the bottom-right corner. Setting trackColor, progressColor or progress
 * stores the value and calls invalidate, so onDraw runs again with it. onDraw reads progress as a
 * percentage of the 180-degree track.
 */
package com.bradetro.noizemeter.screens.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import timber.log.Timber

class ArcProgressBar : View {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var trackColor: Int = Color.BLACK
        set(value) {
            field = value
            trackPaint.color = value
            invalidate()
        }

    var progressColor: Int = Color.RED
        set(value) {
            field = value
            progressPaint.color = value
            invalidate()
        }

    /**
     * Not clamped to 0..100, so 150 would sweep 270 degrees, past the end of the track.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()

            Timber.e("${value}")
        }

    init {
        trackPaint.style = Paint.Style.STROKE
        progressPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = 4f
        progressPaint.strokeWidth = 4f
    }

    constructor(context: Context?) :
            super(context)

    constructor(context: Context?, attrs: AttributeSet?) :
            super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * The Canvas parameter is nullable in this signature, so drawing is skipped when none is
     * given.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null) {
            return
        }

        // For example, 50 gives a sweep of 180 * 50 / 100 = 90 degrees, ending at the far left of
        // the oval.
        val progress = this.progress
        // The view's own bounds: the canvas starts at the view's top-left corner.
        rect.set(
                0f,
                0f,
                this.width.toFloat(),
                this.height.toFloat()
        )
        // Android angles run clockwise from the positive x axis, so starting at 90 (straight down)
        // and sweeping 180 covers the left half of the oval.
        canvas.drawArc(rect, 90f, 180f, false, trackPaint)
        // Progress is in percent of the track.
        canvas.drawArc(rect, 90f, 180f * progress / 100, false, progressPaint)
        // The dot is drawn in the track colour while progress is 0 and in the progress colour
        // otherwise.
        canvas.drawCircle(
                this.width - 4f,
                this.height - 4f,
                8f,
                if (this.progress == 0)
                    trackPaint
                else
                    progressPaint
        )
    }
}
