// Stand-in for the BlurView library (eightbitlab, not served): a FrameLayout that draws a blurred, downscaled copy of
// the root view behind its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private static final int SCALE = 8;

    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    private boolean blurEnabled = true;
    private boolean drawing;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        this.algorithm = new RenderScriptBlur(getContext());
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade windowBackground(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade blurAlgorithm(BlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade blurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawing) {
            return;
        }
        if (blurEnabled && rootView != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            drawing = true;
            try {
                int w = Math.max(1, getWidth() / SCALE);
                int h = Math.max(1, getHeight() / SCALE);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas internal = new Canvas(bitmap);
                int[] rootLocation = new int[2];
                int[] location = new int[2];
                rootView.getLocationOnScreen(rootLocation);
                getLocationOnScreen(location);
                internal.scale(1f / SCALE, 1f / SCALE);
                internal.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
                if (frameClearDrawable != null) {
                    frameClearDrawable.draw(internal);
                }
                rootView.draw(internal);
                Bitmap blurred = algorithm.blur(bitmap, radius / SCALE);
                canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
            } finally {
                drawing = false;
            }
        }
        super.draw(canvas);
    }
}
