/*
 * Holds the session count that Gson reads from the "sessions" JSON field, with value equality on
 * that count.
 */
package com.velvabex.humanid.account.data.model;

import com.google.gson.annotations.SerializedName;

public final class SessionsResponse {

    @SerializedName("sessions")
    private int sessions;

    public final int getSessions() {
        return this.sessions;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof SessionsResponse) {
                SessionsResponse other = (SessionsResponse)o;
                // Equal only when both counts match; for example, two responses holding 3 are
                // equal.
                if((this.sessions == other.sessions?1:0) != 0) {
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
        // Returning the count keeps equal instances on the same hash, so a count of 3 hashes to 3.
        return this.sessions;
    }

    @Override
    public String toString() {
        return "SessionsResponse(sessions=" + this.sessions + ")";
    }
}
