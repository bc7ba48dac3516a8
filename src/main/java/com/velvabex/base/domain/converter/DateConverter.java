package com.velvabex.base.domain.converter;

import java.util.Date;

/**
 * Room type converter: dates are stored as epoch milliseconds
 */
public final class DateConverter {

    public final Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public final Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }

    public final Long toTimestamp(Date date) {
        return toLong(date);
    }
}
