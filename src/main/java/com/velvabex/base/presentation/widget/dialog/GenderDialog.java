/*
 * Lets the user pick male, female or other in a dialog with a transparent window background, each
 * choice tied to its own button in the layout. A tap passes both the Gender value and the id of
 * its display string to the listener, then dismisses the dialog.
 */
package com.velvabex.base.presentation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.velvabex.base.R;
import com.velvabex.base.data.user.Gender;

public final class GenderDialog extends Dialog {

    private final OnGenderSelectedListener listener;

    public GenderDialog(Context context, OnGenderSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gender);
        setTransparentBackground();
        // Each button binds its Gender constant together with the matching label resource, so the
        // two always reach the listener as a pair.
        findViewById(R.id.dialog_gender_male).setOnClickListener(v -> select(Gender.MALE, R.string.gender_male));
        findViewById(R.id.dialog_gender_female).setOnClickListener(v -> select(Gender.FEMALE, R.string.gender_female));
        findViewById(R.id.dialog_gender_other).setOnClickListener(v -> select(Gender.OTHER, R.string.gender_other));
    }

    private void select(Gender gender, int stringRes) {
        listener.onGenderSelected(gender, stringRes);
        dismiss();
    }

    /**
     * Without a window the dialog is dismissed straight away, though the constructor still
     * attaches the click listeners afterwards.
     */
    private void setTransparentBackground() {
        Window window = getWindow();
        if (window != null){
            window.getDecorView().setBackgroundResource(R.color.transparent);
        } else {
            dismiss();
        }
    }

    public interface OnGenderSelectedListener {

        void onGenderSelected(Gender gender, int stringRes);
    }

}
