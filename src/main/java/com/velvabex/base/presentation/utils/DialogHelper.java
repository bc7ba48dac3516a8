/*
 * Singleton that shows a ConfirmationDialog whose title, message and button labels come from
 * string resources. Each null resource id falls back to a default confirmation string. The
 * $default methods mimic Kotlin default arguments: mask bits 2, 4, 8, 0x10, 0x20 and 0x40 replace,
 * in order, the title, body, positive label, negative label, cancelable flag and listener.
 * showDialog and showInfoDialog forward to show, so all three paths build the same dialog.
 */
package com.velvabex.base.presentation.utils;

import android.content.Context;

import com.velvabex.base.R;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {

    public static final DialogHelper instance = new DialogHelper();
    /**
     * A second name for the same singleton object.
     */
    public static final DialogHelper INSTANCE = instance;

    private DialogHelper() {
    }

    // Kotlin default-argument variant: each set mask bit replaces the matching argument with its default.
    public static ConfirmationDialog show$default(DialogHelper helper, Context mContext, Integer titleRes, Integer bodyRes, Integer positiveBtnTextRes, Integer negativeBtnTextRes, boolean isCancelable, ConfirmationDialog.ConfirmationListener listener, int mask, Object marker) {
        // Bit 1, the context, is never replaced. For example, mask 0x24 drops bodyRes to its
        // default and forces cancelable to true.
        return helper.show(mContext,
                (mask & 2) != 0 ? (Integer) null : titleRes,
                (mask & 4) != 0 ? (Integer) null : bodyRes,
                (mask & 8) != 0 ? (Integer) null : positiveBtnTextRes,
                (mask & 0x10) != 0 ? (Integer) null : negativeBtnTextRes,
                (mask & 0x20) != 0 ? true : isCancelable,
                (mask & 0x40) != 0 ? (ConfirmationDialog.ConfirmationListener) null : listener);
    }

    /**
     * Defaults are chosen here, not in the $default wrappers: each null Integer switches to its
     * default string id. A null listener is passed on as it is. The method returns the dialog
     * produced by the builder's show call.
     */
    public final ConfirmationDialog show(Context mContext, Integer titleRes, Integer bodyRes, Integer positiveBtnTextRes, Integer negativeBtnTextRes, boolean isCancelable, ConfirmationDialog.ConfirmationListener listener) {
        Intrinsics.checkParameterIsNotNull(mContext, "context");
        return new ConfirmationDialog
                .Builder(mContext)
                .setTitleRes(titleRes != null ? titleRes : R.string.dialog_confirmation_title)
                .setCancelable(isCancelable)
                .setDescriptionRes(bodyRes != null ? bodyRes : R.string.dialog_confirmation_msg)
                .setPositiveTextRes(positiveBtnTextRes != null ? positiveBtnTextRes : R.string.dialog_confirmation_ok)
                .setNegativeTextRes(negativeBtnTextRes != null ? negativeBtnTextRes : R.string.dialog_confirmation_cancel)
                .setListener(listener)
                .show();
    }

    // Kotlin default-argument variant: each set mask bit replaces the matching argument with its default.
    public static ConfirmationDialog showDialog$default(DialogHelper helper, Context mContext, Integer titleRes, Integer bodyRes, Integer positiveBtnTextRes, Integer negativeBtnTextRes, boolean isCancelable, ConfirmationDialog.ConfirmationListener listener, int mask, Object marker) {
        return helper.showDialog(mContext,
                (mask & 2) != 0 ? (Integer) null : titleRes,
                (mask & 4) != 0 ? (Integer) null : bodyRes,
                (mask & 8) != 0 ? (Integer) null : positiveBtnTextRes,
                (mask & 0x10) != 0 ? (Integer) null : negativeBtnTextRes,
                (mask & 0x20) != 0 ? true : isCancelable,
                (mask & 0x40) != 0 ? (ConfirmationDialog.ConfirmationListener) null : listener);
    }

    /**
     * Checks the context, then forwards every argument unchanged to show.
     */
    public final ConfirmationDialog showDialog(Context mContext, Integer titleRes, Integer bodyRes, Integer positiveBtnTextRes, Integer negativeBtnTextRes, boolean isCancelable, ConfirmationDialog.ConfirmationListener listener) {
        Intrinsics.checkParameterIsNotNull(mContext, "context");
        return show(mContext, titleRes, bodyRes, positiveBtnTextRes, negativeBtnTextRes, isCancelable, listener);
    }

    /**
     * Forwards every argument and the mask to showDialog$default, so an info dialog gets the same
     * defaults and the same dialog.
     */
    public static ConfirmationDialog showInfoDialog$default(DialogHelper helper, Context mContext, Integer titleRes, Integer bodyRes, Integer positiveBtnTextRes, Integer negativeBtnTextRes, boolean isCancelable, ConfirmationDialog.ConfirmationListener listener, int mask, Object marker) {
        return showDialog$default(helper, mContext, titleRes, bodyRes, positiveBtnTextRes, negativeBtnTextRes, isCancelable, listener, mask, marker);
    }
}
