/*
 * Holds one page of phonebook contacts along with the cursor value the server returned, which
 * matches the cursor parameter that ProfileApi.getFriends takes. Equality and hashing use both
 * fields.
 */
package com.velvabex.humanid.transfer.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FriendsListResponse {

    /**
     * A null cursor adds 0 to hashCode and still compares equal to another null.
     */
    @SerializedName("cursor")
    private String cursor;

    @SerializedName("friends")
    private List<FriendResponse> friends;

    public final String getCursor() {
        return this.cursor;
    }

    public final List<FriendResponse> getFriends() {
        return this.friends;
    }

    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (that instanceof FriendsListResponse) {
                FriendsListResponse other = (FriendsListResponse)that;
                if (Intrinsics.areEqual(this.cursor, other.cursor) && Intrinsics.areEqual(this.friends, other.friends)) {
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
        // Starts at 0, so a null friends list adds nothing to the hash.
        int friendsHash = 0;
        int cursorHash;
        if (this.cursor != null) {
            cursorHash = this.cursor.hashCode();
        } else {
            cursorHash = 0;
        }

        // The cursor hash is multiplied by 31 before the list hash is added, which keeps the field
        // order significant.
        int result = cursorHash * 31;
        List<FriendResponse> friendList = this.friends;
        if (friendList != null) {
            friendsHash = friendList.hashCode();
        }

        return result + friendsHash;
    }

    @NotNull
    @Override
    public String toString() {
        return "FriendsListResponse(cursor=" + this.cursor + ", friends=" + this.friends + ")";
    }
}
