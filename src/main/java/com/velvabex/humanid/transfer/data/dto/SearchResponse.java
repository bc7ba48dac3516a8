/*
 * Holds one page of user-search results and a hasMore flag. ProfileSearchSource reads both to
 * decide what to show and whether another page can be requested.
 */
package com.velvabex.humanid.transfer.data.dto;

import com.google.gson.annotations.SerializedName;
import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SearchResponse {

    @SerializedName("profiles")
    private List<Profile> profiles;

    /**
     * ProfileSearchSource copies this into its own flag after each page, so false stops any
     * further requests.
     */
    @SerializedName("hasMore")
    private boolean hasMore;

    public final List<Profile> getProfiles() {
        return this.profiles;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    @Override
    public boolean equals(Object that) {
        // Equal only when the profile lists match, where two nulls count as equal, and the hasMore
        // flags are the same.
        if (this != that) {
            if (that instanceof SearchResponse) {
                SearchResponse other = (SearchResponse)that;
                if (Intrinsics.areEqual(this.profiles, other.profiles) && this.hasMore == other.hasMore) {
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
        int profilesHash;
        if (this.profiles != null) {
            profilesHash = this.profiles.hashCode();
        } else {
            profilesHash = 0;
        }

        // The list hash, or 0 when the list is null, is multiplied by 31, and then 1 is added when
        // hasMore is true.
        int result = profilesHash * 31;
        return result + (this.hasMore ? 1 : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "SearchResponse(profiles=" + this.profiles + ", hasMore=" + this.hasMore + ")";
    }
}
