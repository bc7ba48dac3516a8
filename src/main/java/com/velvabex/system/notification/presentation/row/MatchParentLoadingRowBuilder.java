/*
 * Chainable setters for the loading row: its visible flag and Epoxy id.
 */
package com.velvabex.system.notification.presentation.row;

public interface MatchParentLoadingRowBuilder {

    MatchParentLoadingRowBuilder visible(final boolean visible);

    MatchParentLoadingRowBuilder id(final Number... ids);
}
