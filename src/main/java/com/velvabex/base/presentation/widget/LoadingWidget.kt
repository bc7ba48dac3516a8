/*
 * Draws a circular loading spinner made of a solid arc and a translucent track arc that share one
 * square bounds. Two endless animators drive startAngle and sweepAngle, and their setters call
 * invalidate, so every animation frame leads to onDraw. onMeasure sizes the circle from the padded
 * space and sets both stroke widths. The animators run only while the animating flag is set; they
 * start on attach or setAnimate(true) and are cancelled on detach or setAnimate(false).
 */
package com.velvabex.base.presentation.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.velvabex.base.R

class LoadingWidget @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    companion object {
        private val trackColor = Color.argb(70, 0, 0, 0)
    }

    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK //default color
        style = Paint.Style.STROKE
    }

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = trackColor
        style = Paint.Style.STROKE
    }

    private var sweepAngle: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var startAngle: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val arcBounds: RectF = RectF()
    private var diameter: Int = 0

    private val sweepAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2880
        interpolator = LinearInterpolator()
        addUpdateListener {
            // The arc grows from 50 to 265 degrees and, because of REVERSE mode, shrinks back,
            // taking 2880 ms each way.
            sweepAngle = 50 + 215 * (it.animatedValue as Float)
        }
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }
    private val rotationAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1540
        interpolator = LinearInterpolator()
        // The arc start turns a full 360 degrees every 1540 ms, independently of the sweep cycle.
        addUpdateListener { startAngle = (it.animatedValue as Float) }
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
    }

    private var animating: Boolean = false

    init {
        // The TypedArray is recycled right after animationOnStart is read from it.
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.LoadingWidget, defStyleAttr, 0
        ).apply {
            animating = getBoolean(R.styleable.LoadingWidget_animationOnStart, false)
        }.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint)
        // The track starts 22.5 degrees past the arc's end and spans 315 minus the sweep. Arc, gap
        // and track therefore always total 337.5 degrees, which leaves a second 22.5-degree gap
        // before the arc. For example, at a sweep of 100 the track covers 215 degrees starting at
        // startAngle + 122.5.
        canvas.drawArc(arcBounds, startAngle + sweepAngle + 22.5f, 50 + (265 - sweepAngle), false, trackPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val horPadding = paddingLeft + paddingRight
        val vertPadding = paddingTop + paddingBottom
        val w = measuredWidth - horPadding
        val h = measuredHeight - vertPadding
        // The smaller content side sets the diameter. For example, a 100x80 view with 10 px
        // padding on every side gives w 80, h 60 and a diameter of 60.
        diameter = if (w < h) w else h
        val strokeWidth = (diameter * 0.1).toFloat()
        // The bounds are inset by half the stroke so the stroke stays inside the content area.
        // With a diameter of 60 the stroke is 6, and the bounds run from 13 to 67 on both axes,
        // giving a measured size of 80x80.
        val rectf = strokeWidth / 2f
        arcBounds.apply {
            left = paddingLeft + rectf
            top = paddingTop + rectf
            right = paddingLeft + diameter - rectf
            bottom = paddingTop + diameter - rectf
        }
        arcPaint.strokeWidth = strokeWidth
        trackPaint.strokeWidth = strokeWidth
        setMeasuredDimension(diameter + horPadding, diameter + vertPadding)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) {
            sweepAnimator.start()
            rotationAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops frame updates once the view leaves the window. The animating flag
        // is kept, so a later attach restarts the animators.
        sweepAnimator.cancel()
        rotationAnimator.cancel()
        super.onDetachedFromWindow()
    }

    fun setAnimate(animate: Boolean) {
        animating = animate
        // The view is visible while spinning, and GONE removes it from layout when spinning stops.
        if (animate) {
            visibility = VISIBLE
            sweepAnimator.start()
            rotationAnimator.start()
        } else {
            sweepAnimator.cancel()
            rotationAnimator.cancel()
            visibility = GONE
        }
    }
}
