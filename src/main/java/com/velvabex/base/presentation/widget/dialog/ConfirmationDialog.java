/*
 * Shows a title, a description and two text buttons in a dialog with a transparent window
 * background. All settings are gathered by the nested Builder and applied once, in the
 * constructor. A tap on either button first calls the matching ConfirmationListener method, if one
 * was set, and then dismisses the dialog. The Builder resolves title and description string
 * resources at once against its Context, while button labels stay as resource ids until the dialog
 * sets them. build only constructs the dialog; show also displays it and returns it.
 */
package com.velvabex.base.presentation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.velvabex.base.R;
import com.velvabex.base.presentation.widget.NimTextView;

/**
 * Simple confirmation dialog
 */
public final class ConfirmationDialog extends Dialog {

    private final Builder builder;
    private final ConfirmationListener listener;

    private NimTextView titleView;
    private NimTextView descriptionView;
    private NimTextView negativeButton;
    private NimTextView positiveButton;

    /**
     * Order matters here: the no-title feature must be requested before setContentView, and the
     * views exist only after setContentView. bindViews must therefore run before any text is set.
     */
    public ConfirmationDialog(Builder builder) {
        super(builder.getContext());
        this.builder = builder;
        this.listener = builder.getListener();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
        configureWindow();
        bindViews();

        titleView.setText(this.builder.getTitle());
        descriptionView.setText(this.builder.getDescription());
        // The positive label always comes from a resource id, which the Builder defaults to
        // dialog_confirmation_ok.
        positiveButton.setText(this.builder.getPositiveTextRes());
        setCancelable(this.builder.isCancelable());

        // GONE removes the button from the layout, so it takes no space.
        if (this.builder.isNegativeHidden()) {
            //hide negative button
            negativeButton.setVisibility(View.GONE);
        }
        // Zero means no label was chosen, since negativeTextRes has no default; the layout's own
        // text then stays.
        if (this.builder.getNegativeTextRes() != 0) {
            negativeButton.setText(this.builder.getNegativeTextRes());
        }
        // The listener is null when setListener was never called on the Builder; the dialog still
        // dismisses either way.
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegative();
            }
            dismiss();
        });
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositive();
            }
            dismiss();
        });
    }

    private void bindViews() {
        descriptionView = findViewById(R.id.dialog_confirmation_description);
        negativeButton = findViewById(R.id.dialog_confirmation_cancel);
        positiveButton = findViewById(R.id.dialog_confirmation_ok);
        titleView = findViewById(R.id.dialog_confirmation_title);
    }

    /**
     * A transparent decor background leaves only the layout's own drawing visible. Without a
     * window the dialog is dismissed at once, and construction then carries on.
     */
    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundResource(R.color.transparent);
        } else {
            dismiss();
        }
    }

    public interface ConfirmationListener {
        void onPositive();

        void onNegative();
    }

    /**
     * A no-op listener for callers that need a non-null ConfirmationListener but ignore both
     * choices.
     */
    public static class EmptyConfirmationListener implements ConfirmationListener {

        @Override
        public void onPositive() {

        }

        @Override
        public void onNegative() {

        }
    }

    /**
     * Defaults: cancelable is true, the negative button is shown, and the title stays null unless
     * setTitleRes is called, as there is no String setter for it.
     */
    public static final class Builder {

        private final Context context;
        private ConfirmationListener listener;
        private String title;
        private String description;
        private boolean cancelable = true;
        private boolean negativeHidden;
        private int positiveTextRes = R.string.dialog_confirmation_ok;
        private int negativeTextRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public ConfirmationListener getListener() {
            return listener;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public String getDescription() {
            return description;
        }

        public boolean isNegativeHidden() {
            return negativeHidden;
        }

        public int getPositiveTextRes() {
            return positiveTextRes;
        }

        public int getNegativeTextRes() {
            return negativeTextRes;
        }

        /**
         * Resolves the text at once through the Builder's Context, so a String is stored rather
         * than the id.
         */
        public Builder setTitleRes(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setDescriptionRes(int description) {
            this.description = context.getString(description);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveTextRes(int textRes) {
            this.positiveTextRes = textRes;
            return this;
        }

        public Builder setNegativeTextRes(int textRes) {
            this.negativeTextRes = textRes;
            return this;
        }

        public Builder setListener(ConfirmationListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder hideNegativeButton() {
            this.negativeHidden = true;
            return this;
        }

        public ConfirmationDialog build(){
            return new ConfirmationDialog(this);
        }

        public ConfirmationDialog show(){
            ConfirmationDialog dialog = build();
            dialog.show();
            return dialog;
        }

    }
}
