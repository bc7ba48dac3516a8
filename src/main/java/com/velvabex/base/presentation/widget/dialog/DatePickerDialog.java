/*
 * Offers a date picker in a dialog with a transparent window background. The picker starts at the
 * given year, month and day, and the latest allowed choice is the moment 13 years before now.
 * Pressing the dialog's button passes the picker's year, month and day to the listener and then
 * closes the dialog.
 */
package com.velvabex.base.presentation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.DatePicker;

import com.velvabex.base.R;

import java.util.Calendar;

public final class DatePickerDialog extends Dialog {

    private final OnDateSetListener listener;
    private DatePicker picker;

    public DatePickerDialog(Context context, int year, int month, int day, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_datepicker);
        setTransparentBackground();
        bindViews();
        picker.updateDate(year, month, day);
        // The latest selectable date is 13 years before today
        Calendar nowDate = Calendar.getInstance();
        nowDate.add(Calendar.YEAR, -13);
        picker.setMaxDate(nowDate.getTimeInMillis());
        // The date is applied a second time, now after the maximum date has been set.
        picker.updateDate(year,month,day);
    }

    private void setTransparentBackground() {
        Window window = getWindow();
        if (window != null){
            window.getDecorView().setBackgroundResource(R.color.transparent);
        } else {
            dismiss();
        }
    }

    private void bindViews() {
        picker = findViewById(R.id.dialog_datepicker_piker);
        findViewById(R.id.dialog_datepicker_button).setOnClickListener(v -> submitDate());
    }

    private void submitDate() {
        // DatePicker months are zero-based, so January arrives as 0; the constructor's month
        // argument takes the same form.
        listener.onDateSet(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        dismiss();
    }

    public interface OnDateSetListener {

        void onDateSet(int year, int month, int day);
    }

}
