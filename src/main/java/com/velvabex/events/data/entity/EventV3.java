/*
 * Gson-mapped single event returned by the v3 by-id endpoint, holding a creation time, an id, a
 * numeric type and an EventGeneral payload. It defines value-style equals, hashCode and toString
 * over all four fields.
 */
package com.velvabex.events.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class EventV3 {

@SerializedName("createdAt")
    private Date createdAt;

@SerializedName("data")
    private EventGeneral data;

@SerializedName("id")
    private String id;

@SerializedName("type")
    private int type;

public EventV3() {
}

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final EventGeneral getData() {
        return data;
    }

    public final String getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

@Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EventV3) {
                EventV3 other = (EventV3) o;
                // Intrinsics.areEqual treats two nulls as equal. data is compared with
                // EventGeneral's equals, which that class inherits from Object, so it matches only
                // the same instance or two nulls.
                if (Intrinsics.areEqual(this.createdAt, other.createdAt) && Intrinsics.areEqual(this.data, other.data) && Intrinsics.areEqual(this.id, other.id) && this.type == other.type) {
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
        Date createdAtValue = this.createdAt;
        // Each null contributes 0, so the result is ((h(createdAt)*31 + h(data))*31 + h(id))*31 +
        // type; with all three references null and type 3, the result is 3.
        int result = (createdAtValue != null ? createdAtValue.hashCode() : 0) * 31;
        EventGeneral dataValue = this.data;
        result = (result + (dataValue != null ? dataValue.hashCode() : 0)) * 31;
        String idValue = this.id;
        return (result + (idValue != null ? idValue.hashCode() : 0)) * 31 + this.type;
    }

public java.lang.String toString() {
        return "EventV3(createdAt=" + this.createdAt + ", data=" + this.data + ", id=" + this.id + ", type=" + this.type + ")";
    }
}
