/*
 * Record for one event: id, creation date, timestamp, integer type and payload.
 */
package com.velvabex.events.data.entity

import androidx.annotation.Keep
import java.util.Date

/**
 * Keep protects this class from removal or renaming by code shrinking.
 */
@Keep
data class Event(
        var id: String = "",
        var createdAt: Date,
        var eventTimestamp: Long = 0,
        var eventType: Int = 0,
        val eventData: EventGeneral
)
