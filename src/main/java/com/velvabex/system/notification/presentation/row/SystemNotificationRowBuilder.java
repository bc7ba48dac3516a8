/*
 * Chainable setters for a notification row: the message to draw, and text that the model uses as
 * its Epoxy id.
 */
package com.velvabex.system.notification.presentation.row;

import com.velvabex.system.notification.data.response.MessageResponse;

public interface SystemNotificationRowBuilder {

    SystemNotificationRowBuilder message( final MessageResponse message);

    SystemNotificationRowBuilder text(final CharSequence text);
}
