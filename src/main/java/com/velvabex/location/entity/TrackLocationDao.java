/*
 * Data access for stored track rows: add one, read newest, prune by count or age.
 */
package com.velvabex.location.entity;

public interface TrackLocationDao {

    void insert(TrackLocationEntity trackLocation);

    TrackLocationEntity getLatest();

    void trimTo(int expectedSize);

    void deleteOlderThan(long expectedTime);
}
