/*
 * Single callback receiving an Event; EventRowModel hands it to EventRow.
 */
package com.velvabex.dashboard.presentation.row;

import com.velvabex.events.data.entity.Event;

public interface OnEventClickListener {
    void onEventClick(Event event);
}
