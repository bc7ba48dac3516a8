/*
 * Models the reply to code verification, with three JSON fields: a nested user object, a session
 * id and a user id. Gson fills the fields, and the class only reads them back through getters.
 * Equality compares all three with null-tolerant checks, and the hash folds them in the order
 * user, sessionId, userId.
 */
package com.velvabex.humanid.auth.data.response;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.BaseUser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class represents REST API response model.
 */
public final class CodeResponse {

    @SerializedName("user")
    private BaseUser user;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private String userId;

    public final BaseUser getUser() {
        return this.user;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CodeResponse) {
                CodeResponse that = (CodeResponse) other;
                // Comparing user delegates to BaseUser's own equals, so this result depends on how
                // that class defines equality.
                if (Intrinsics.areEqual(this.user, that.user) && Intrinsics.areEqual(this.sessionId, that.sessionId) && Intrinsics.areEqual(this.userId, that.userId)) {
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
        BaseUser userValue = this.user;
        int userHash = (userValue != null ? userValue.hashCode() : 0) * 31;
        String value = this.sessionId;
        int sessionHash = value != null ? value.hashCode() : 0;
        value = this.userId;
        // The hash is (31 * h(user) + h(sessionId)) * 31 + h(userId), with null counted as 0. For
        // example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        return (userHash + sessionHash) * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CodeResponse(user=" + this.user + ", sessionId=" + this.sessionId + ", userId=" + this.userId + ")";
    }
}
