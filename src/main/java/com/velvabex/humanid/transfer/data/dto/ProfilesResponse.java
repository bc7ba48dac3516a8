/*
 * Gson target for a profile list under the JSON key "profiles", returned by the nearby-users
 * endpoint.
 */
package com.velvabex.humanid.transfer.data.dto;

import com.google.gson.annotations.SerializedName;
import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.List;

public final class ProfilesResponse {

    @SerializedName("profiles")
    private List<Profile> profiles;

    public final List<Profile> getProfiles() {
        return this.profiles;
    }
}
