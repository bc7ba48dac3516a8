/*
 * TextView that, when inflated from XML, reads start, end, top and bottom compound drawables from
 * its own styleable attributes, and that also offers a font setter. Every constructor funnels into
 * the three-argument one, which lets AppCompatTextView apply its style first and then sets the
 * drawables.
 */
package com.velvabex.base.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.velvabex.base.R;

public class NimTextView extends AppCompatTextView {

    public NimTextView(Context context) {
        this(context, null);
    }

    public NimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Delegates to TypefaceHelper.INSTANCE.applyFont with this view and the font resource; the
     * Throwable it declares passes on to callers.
     */
    public final void setFont(int fontRes) throws Throwable {
        TypefaceHelper.INSTANCE.applyFont(this, fontRes);
    }

    private final void applyAttributes(Context context, AttributeSet attributeSet) {
        // Views created in code have no attribute set, so nothing is read and any existing
        // compound drawables are left untouched.
        if (attributeSet != null) {
            TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.NimTextView);

            Drawable drawableStart = null;
            Drawable drawableEnd = null;
            Drawable drawableBottom = null;
            Drawable drawableTop = null;

            // From API 21 the TypedArray resolves the drawables directly; below that, each is
            // resolved from its resource id through AppCompatResources, which can also load vector
            // drawables on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                drawableStart = attrs.getDrawable(R.styleable.NimTextView_drawableStartCompat);
                drawableEnd = attrs.getDrawable(R.styleable.NimTextView_drawableEndCompat);
                drawableBottom = attrs.getDrawable(R.styleable.NimTextView_drawableBottomCompat);
                drawableTop = attrs.getDrawable(R.styleable.NimTextView_drawableTopCompat);
            } else {
                // An absent attribute yields -1, which leaves that side's drawable null.
                int startDrawableRes = attrs.getResourceId(R.styleable.NimTextView_drawableStartCompat, -1);
                int endDrawableRes = attrs.getResourceId(R.styleable.NimTextView_drawableEndCompat, -1);
                int bottomDrawableRes = attrs.getResourceId(R.styleable.NimTextView_drawableBottomCompat, -1);
                int topDrawableRes = attrs.getResourceId(R.styleable.NimTextView_drawableTopCompat, -1);

                if (startDrawableRes != -1) {
                    drawableStart = AppCompatResources.getDrawable(context, startDrawableRes);
                }

                if (endDrawableRes != -1) {
                    drawableEnd = AppCompatResources.getDrawable(context, endDrawableRes);
                }
                if (bottomDrawableRes != -1) {
                    drawableBottom = AppCompatResources.getDrawable(context, bottomDrawableRes);
                }

                if (topDrawableRes != -1) {
                    drawableTop = AppCompatResources.getDrawable(context, topDrawableRes);
                }
            }
            // Relative placement swaps start and end in right-to-left layouts; the argument order
            // is start, top, end, bottom, and a null clears that side.
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);

            // Recycling must come after all reads, because the TypedArray is handed back for
            // reuse.
            attrs.recycle();
        }
    }
}
