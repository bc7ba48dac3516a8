/*
 * Declares storage operations for events: bulk and single inserts, lookup by id, and a date-based
 * query.
 */
package com.velvabex.events.domain.db;

import com.velvabex.events.domain.model.EventDb;

import java.util.Date;
import java.util.List;

public interface EventDao {

    void insertAll(List<EventDb> list);

    void insert(EventDb eventDb);

    List<EventDb> getEventsSince(Date lastLoadDate);

    EventDb getEventById(String eventId);
}
