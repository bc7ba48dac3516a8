/*
 * Forwards a click on the access text to the wrapped listener, or ignores it when the wrapped
 * listener is null.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.view.View;

final class HeaderAccessClickListener implements View.OnClickListener {

    final View.OnClickListener wrapped;

    HeaderAccessClickListener(View.OnClickListener wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void onClick(View view) {
        if (null != wrapped) wrapped.onClick(view);
    }
}
