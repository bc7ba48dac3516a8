/*
 * Chained setters for an event row's id text, click listener and event, called in that order by
 * DashboardController.
 */
package com.velvabex.dashboard.presentation.row;

import com.velvabex.events.data.entity.Event;

public interface EventRowBuilder {

    EventRowBuilder setIdText(CharSequence id);

    EventRowBuilder setClickListener(OnEventClickListener eventClickListener);

    EventRowBuilder setEvent(Event event);
}
