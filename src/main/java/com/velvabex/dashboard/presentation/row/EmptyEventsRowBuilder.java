/*
 * Chaining interface that exposes only the string-key id setter.
 */
package com.velvabex.dashboard.presentation.row;

public interface EmptyEventsRowBuilder {

    EmptyEventsRowBuilder id(CharSequence key);
}
