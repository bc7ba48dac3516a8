/*
 * Draws the view's image and then strokes a circle over it with a two-color linear gradient. The
 * constructor reads the start color, end color and border width from styled attributes, falling
 * back to resource colors and 1dp. The color and width setters update the shared borderPaint and
 * queue one delayed invalidate through the handler, guarded by postPending. onMeasure and
 * onSizeChanged recompute the center, the radius and a diagonal gradient shader from the current
 * size. onDraw strokes the circle inset by half the stroke width so the stroke stays inside the
 * bounds.
 */
package com.velvabex.dashboard.presentation.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velvabex.base.presentation.utils.ScreenUtils;
import com.velvabex.dashboard.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An image view that draws a circular gradient border over its image.
 */
public final class CircularGradientImageView extends AppCompatImageView {

    /**
     * Companion holds no members; it exists only as this static instance.
     */
    public static final Companion Companion = new Companion(null);
    private static final int INVALIDATION_TIME_MS = 100;

    private final Paint borderPaint;
    /**
     * True while invalidateRunnable is queued; scheduleInvalidate checks it so at most one post is
     * pending, and the runnable clears it after redrawing.
     */
    private boolean postPending;
    private PointF center;
    private float radius;
    private Pair<Integer, Integer> gradientColors;
    private int borderWidth;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private final Handler handler = new Handler();
    private final Runnable invalidateRunnable = new Runnable() {
        @Override
        public final void run() {
            CircularGradientImageView.this.invalidate();
            postPending = false;
        }

    };

    public CircularGradientImageView(Context context) {
        // Mask 6 sets bits 2 and 4, so the delegate passes null attrs and defStyleAttr 0.
        this(context, null, 0, 6, null);
    }

    public CircularGradientImageView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public CircularGradientImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setGradientColors below replaces these values before the constructor returns.
        gradientColors = TuplesKt.to(Integer.valueOf(-1), Integer.valueOf(-1));
        borderWidth = 10;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Alpha starts at 0, and setGradientColors, called from the constructor, raises it to 255.
        paint.setAlpha(0);
        paint.setStrokeWidth((float) borderWidth);
        borderPaint = paint;
        center = new PointF();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularGradientImageView);
        try {
            int startColor = typedArray.getColor(R.styleable.CircularGradientImageView_gradientStartColor, ContextCompat.getColor(context, R.color.circular_gradient_view_referal_start_color));
            int endColor = typedArray.getColor(R.styleable.CircularGradientImageView_gradientEndColor, ContextCompat.getColor(context, R.color.circular_gradient_view_referal_end_color));
            this.setGradientColors(TuplesKt.to(Integer.valueOf(startColor), Integer.valueOf(endColor)));
            // getDimension returns pixels as a float and the cast truncates, so 2.75 px becomes 2.
            this.setBorderWidth((int) typedArray.getDimension(R.styleable.CircularGradientImageView_gradientBorderWidth, (float) ScreenUtils.instance.dpToPx(context, (float) 1)));
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

    }

    // Default-arguments constructor: bit 2 of mask drops attrs, bit 4 drops defStyleAttr
    public CircularGradientImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void setGradientColors(Pair<Integer, Integer> colors) {
        gradientColors = colors;
        borderPaint.setAlpha(255);
        // Builds a vertical gradient down the horizontal center from getWidth and getHeight, which
        // are 0 before layout; the next onMeasure or onSizeChanged replaces it with the diagonal
        // shader.
        borderPaint.setShader(new LinearGradient((float) getWidth() / (float) 2, 0, (float) getWidth() / (float) 2, (float) getHeight(), (gradientColors.getFirst()).intValue(), (gradientColors.getSecond()).intValue(), Shader.TileMode.REPEAT));
        this.scheduleInvalidate();
    }

    private final void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth((float) this.borderWidth);
        this.scheduleInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are the parent's limits, which under AT_MOST can exceed the final size;
        // onSizeChanged recomputes with the actual width and height.
        float height = (float) MeasureSpec.getSize(heightMeasureSpec);
        updateGradientGeometry((float) MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradientGeometry((float) w, (float) h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // borderWidth / 2 is integer division, so a width of 5 insets by 2; a 100x100 view
            // with width 10 draws radius 45, and the stroke spans 40 to 50 from the center.
            canvas.drawCircle(center.x, center.y, radius - (float) (borderWidth / 2), borderPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued invalidateRunnable so it does not run after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    public final void setBorderWidthDip(float width) {
        setBorderWidth(ScreenUtils.instance.dpToPx(getContext(), width));
    }

    public final void setGradientColorRes(int startColorRes, int endColorRes) {
        setGradientColors(TuplesKt.to(ContextCompat.getColor(getContext(), startColorRes),
                ContextCompat.getColor(getContext(), endColorRes)));
    }

    private final void updateGradientGeometry(float width, float height) {
        center.set(new PointF(width / (float) 2, height / (float) 2));
        // The smaller side sets the radius, so a 200x100 view gets center (100, 50) and radius 50.
        radius = Math.min(width, height) / (float) 2;
        double startPosition = Math.toRadians((double) 225);
        double endPosition = Math.toRadians((double) 45);
        // For 200x100, cos 225° ≈ -0.707 gives start (-70.7, 35.4) and sin 45° ≈ 0.707 gives end
        // (70.7, -35.4), measured from the top-left corner; REPEAT tiles the colors beyond those
        // points.
        float startX = (float) (width * Math.cos(startPosition) / (double) 2);
        float startY = (float) (-height * Math.cos(startPosition) / (double) 2);
        float endX = (float) (width * Math.sin(endPosition) / (double) 2);
        float endY = (float) (-height * Math.sin(endPosition) / (double) 2);
        borderPaint.setShader(new LinearGradient(startX, startY, endX, endY, (gradientColors.getFirst()).intValue(), (gradientColors.getSecond()).intValue(), Shader.TileMode.REPEAT));
    }

    private final void scheduleInvalidate() {
        // Calls made while a post is pending are dropped, so three setter calls in a row produce
        // one invalidate 100 ms later.
        if (!postPending) {
            postPending = true;
            handler.postDelayed(invalidateRunnable, INVALIDATION_TIME_MS);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
