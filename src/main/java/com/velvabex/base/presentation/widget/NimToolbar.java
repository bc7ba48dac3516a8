/*
 * Custom toolbar that inflates a fixed layout into a ConstraintLayout and keeps references to its
 * title, right image, progress indicator, separator and back icon. The constructor looks up those
 * children before reading XML attributes, because the attributes are applied straight to them.
 * After construction, callers set the title, back-click handler, right image and progress state.
 * setProgress shows either the progress indicator or the right image and hides the other, so the
 * two share one slot.
 */
package com.velvabex.base.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.velvabex.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NimToolbar extends ConstraintLayout {

    private final NimTextView titleView;
    private final ImageView rightImage;
    private final LoadingWidget progressView;
    private final View separatorView;
    private final ImageView backIcon;
    private boolean progress;

    public NimToolbar(Context context) {
        this(context, null);
    }

    public NimToolbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NimToolbar(Context context, AttributeSet attributeSet, int styleAttr) {
        super(context, attributeSet, styleAttr);
        // Attaching to this view makes the inflated children part of the toolbar, so the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.widget_nim_toolbar, this, true);
        View title = findViewById(R.id.toolbar_title);
        titleView = (NimTextView) title;
        View rightImage = findViewById(R.id.toolbar_menu);
        this.rightImage = (ImageView) rightImage;
        View progress = findViewById(R.id.toolbar_progress);
        progressView = (LoadingWidget) progress;
        View separator = findViewById(R.id.toolbar_separator);
        separatorView = separator;
        View backIcon = findViewById(R.id.toolbar_back);
        this.backIcon = (ImageView) backIcon;
        // Must run after the lookups above, because it writes to those child views.
        readAttributes(context, attributeSet);
    }

    /**
     * true shows the progress view and makes the right image GONE so it takes no space; false does
     * the reverse.
     */
    public final void setProgress(boolean progress) {
        this.progress = progress;
        if (this.progress){
            progressView.setVisibility(VISIBLE);
            rightImage.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
            rightImage.setVisibility(VISIBLE);
        }
    }

    private final void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null){
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.NimToolbar);
            // -1 marks an absent title or padding; the title must be a string resource, because
            // only its id is read.
            int title = attributes.getResourceId(R.styleable.NimToolbar_title, -1);
            if (title != -1) {
                titleView.setText(title);
            }
            // A single dimension is applied as padding on all four sides of the right image.
            int imageRightIconPadding = attributes.getDimensionPixelSize(R.styleable.NimToolbar_rightIconPadding, -1);
            if (imageRightIconPadding != -1) {
                rightImage.setPadding(imageRightIconPadding, imageRightIconPadding, imageRightIconPadding, imageRightIconPadding);
            }
            // The separator stays hidden when the attribute is absent.
            boolean showSeparator = attributes.getBoolean(R.styleable.NimToolbar_showSeparator, false);
            separatorView.setVisibility(showSeparator ? VISIBLE : GONE);
            // Without the attribute, the back icon from the layout stays as it is.
            Drawable backIcon = attributes.getDrawable(R.styleable.NimToolbar_backIcon);
            if (backIcon != null) {
                this.backIcon.setImageDrawable(backIcon);
            }
            attributes.recycle();
        }
    }

    /**
     * Wraps the listener as a Kotlin function and passes it on, so both overloads end up setting a
     * BackClickListener on the back icon.
     */
    public final void setOnBackListener(View.OnClickListener listener) {
        setOnBackListener(new BackClickAdapter(listener));
    }

    public final void setOnBackListener(Function1<? super View, Unit> listener) {
        backIcon.setOnClickListener(new BackClickListener(listener));
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public final void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Starts a Glide load of the configured URL into the right image. A placeholder is added only
     * when placeholderRes isn't -1, and the circle crop only when it is requested.
     */
    public final void setRightImage(ImageConfig configurator) {
        com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(getContext())
                .load(configurator.getUrl());
        if (configurator.getPlaceholderRes() != -1) {
            requestBuilder.placeholder(AppCompatResources.getDrawable(getContext(), configurator.getPlaceholderRes()));
        }
        if (configurator.getCircleCrop()) {
            requestBuilder.bitmapTransform(new Transformation[] {new CircleTransform(getContext())});
        }
        requestBuilder.into(rightImage);

        Function1<View, Unit> onClick = configurator.getOnClick();
        // A null callback replaces any earlier click listener on the image with none.
        rightImage.setOnClickListener(onClick != null ? new ImageClickListener(onClick) : null);
    }

    /**
     * Sets the shared-element transition name used to match the title view across screen
     * transitions.
     */
    public final void setTransitionNameTitle(String transitionName) {
        ViewCompat.setTransitionName(titleView, transitionName);
    }

    public final void setTransitionNameImage(String transitionName) {
        ViewCompat.setTransitionName(rightImage, transitionName);
    }
}
