/*
 * One page of the v2 event list: the events plus a hasMore flag. Equality and hashing use both
 * fields.
 */
package com.velvabex.events.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventsResponse {

    @SerializedName("events")
    private List<Event> events;
    @SerializedName("hasMore")
    private boolean hasMore;

    public EventsResponse() {
    }

    public final List<Event> getEvents() {
        return events;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EventsResponse) {
                EventsResponse other = (EventsResponse) o;
                if (Intrinsics.areEqual(this.events, other.events) && this.hasMore == other.hasMore) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<Event> eventsValue = this.events;
        // A null list hashes as 0, so null events with hasMore true gives 0*31 + 1 = 1.
        int result = (eventsValue != null ? eventsValue.hashCode() : 0) * 31;
        return result + (this.hasMore ? 1 : 0);
    }

    public java.lang.String toString() {
        return "EventsResponse(events=" + this.events + ", hasMore=" + this.hasMore + ")";
    }
}
