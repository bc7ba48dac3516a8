/*
 * A dialog with no title and a single confirm button, built through its nested Builder from a
 * Context. The constructor inflates the layout, makes the window background transparent and
 * stretches the window to the screen width. Tapping the button calls the Builder's listener if one
 * is set, then dismisses the dialog. buildAndShow is build followed by show, and it returns the
 * shown dialog.
 */
package com.velvabex.humanid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.velvabex.base.presentation.utils.ScreenUtils;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.humanid.feature.R;

public final class AlreadyRequestedDialog extends Dialog {

    private final NimTextView button;

    public AlreadyRequestedDialog(Builder builder) {
        super(builder.getContext());
        // This runs before setContentView because Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_already_requested);
        makeBackgroundTransparent();
        matchScreenWidth(getContext());

        button = findViewById(R.id.dialog_already_requested_btn);
        // The listener is read from the builder when the button is clicked, not when the dialog is
        // built, and it may be null; dismiss runs in either case.
        button.setOnClickListener(clickedView -> {
            OnConfirmListener listener = builder.getListener();
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }

    private void matchScreenWidth(Context context) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is replaced; the height keeps whatever value the window attributes
        // already hold.
        params.width = ScreenUtils.instance.getScreenWidth(context);
        getWindow().setAttributes(params);
    }

    private void makeBackgroundTransparent() {
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);
    }

    public static final class Builder {

        private final Context context;

        private OnConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public final OnConfirmListener getListener() {
            return listener;
        }

        public final AlreadyRequestedDialog build() {
            return new AlreadyRequestedDialog(this);
        }

        public final AlreadyRequestedDialog buildAndShow() {
            final AlreadyRequestedDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
