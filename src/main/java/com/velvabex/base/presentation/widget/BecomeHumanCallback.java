/*
 * Confirmation-dialog listener whose positive answer calls
 * ExternalLinkOpener.SettingsNavigator.open with the context given at construction; the other
 * callbacks are inherited from EmptyConfirmationListener.
 */
package com.velvabex.base.presentation.widget;

import android.content.Context;

import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;

public final class BecomeHumanCallback extends ConfirmationDialog.EmptyConfirmationListener {
    final Context context;

    @Override
    public void onPositive() {
        ExternalLinkOpener.SettingsNavigator.open(this.context);
    }

    BecomeHumanCallback(Context context) {
        super();
        this.context = context;
    }
}
