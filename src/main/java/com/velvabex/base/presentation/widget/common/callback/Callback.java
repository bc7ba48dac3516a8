/*
 * Declares a single callback that takes no arguments, returns nothing and is invoked through
 * onInvoke.
 */
package com.velvabex.base.presentation.widget.common.callback;

public interface Callback {
    void onInvoke();
}
