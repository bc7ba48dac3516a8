/*
 * Positive-button handler for the permission-denied dialog: it calls
 * ExternalLinkOpener.openAppSettings with the context given at construction, and inherits
 * everything else from EmptyConfirmationListener.
 */
package com.velvabex.base.data.utils;

import android.content.Context;

import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;

public final class PermissionDialogListener extends ConfirmationDialog.EmptyConfirmationListener {
    final Context context;

    PermissionDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPositive() {
        ExternalLinkOpener.INSTANCE.openAppSettings(this.context);
    }
}
