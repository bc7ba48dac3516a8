package com.velvabex.base.presentation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that shows its label, or a progress indicator in place of the label while work runs.
 * The label is taken from android:text (and android:textColor) in the layout.
 */
public class NimProgressButton extends FrameLayout {

    private final TextView labelView;
    private final ProgressBar progressView;

    public NimProgressButton(Context context) {
        this(context, null);
    }

    public NimProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NimProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);

        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setDuplicateParentStateEnabled(true);
        if (attrs != null) {
            // attribute ids in ascending order, as obtainStyledAttributes requires
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
            ColorStateList textColor = array.getColorStateList(0);
            if (textColor != null) {
                labelView.setTextColor(textColor);
            }
            labelView.setText(array.getText(1));
            array.recycle();
        }
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public CharSequence getText() {
        return labelView.getText();
    }

    public void setText(CharSequence text) {
        labelView.setText(text);
    }

    public void setTextProgress(int textRes) {
        labelView.setText(textRes);
    }

    public boolean isInProgress() {
        return progressView.getVisibility() == View.VISIBLE;
    }

    /** Replaces the label with the progress indicator. */
    public void showProgress() {
        labelView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    /** Removes the progress indicator. */
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** Shows the label again. */
    public void restoreText() {
        labelView.setVisibility(View.VISIBLE);
    }

    /** Stops the progress animation when the view goes away. */
    public void release() {
        progressView.setVisibility(View.GONE);
        progressView.clearAnimation();
    }

    public void startProgress() {
        showProgress();
    }

    public void startLoading() {
        showProgress();
    }

    public void stopProgress() {
        hideProgress();
    }

    public void stopLoading() {
        hideProgress();
    }

    public void resetState() {
        restoreText();
    }

    public void reset() {
        restoreText();
    }

    public void showText() {
        restoreText();
    }
}
