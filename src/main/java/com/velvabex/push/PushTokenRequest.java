/*
 * Gson body for the push-token registration, holding four non-null strings under the JSON keys id,
 * deviceId, tokenType and appType. A second constructor mirrors Kotlin default arguments: bits in
 * its mask choose built-in values for the last two fields before it delegates to the checking
 * constructor. Equality, hash and string form are all based on the values of the four fields.
 */
package com.velvabex.push;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Body object for the Firebase push token registration.
 */
public final class PushTokenRequest {

    /**
     * The token is serialized under the key id, not pushToken.
     */
    @SerializedName("id")
    private final String pushToken;

    @SerializedName("deviceId")
    private final String deviceId;

    @SerializedName("tokenType")
    private final String tokenType;

    @SerializedName("appType")
    private final String appType;

    public PushTokenRequest(
            String pushToken,
            String deviceId,
            String tokenType,
            String appType
    ) {
        // Every argument must be non-null or the check throws, so callers wanting defaults must go
        // through the masked constructor rather than pass null.
        Intrinsics.checkParameterIsNotNull(pushToken, "pushToken");
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(tokenType, "tokenType");
        Intrinsics.checkParameterIsNotNull(appType, "appType");
        this.pushToken = pushToken;
        this.deviceId = deviceId;
        this.tokenType = tokenType;
        this.appType = appType;
    }

    public PushTokenRequest(String pushToken, String deviceId, String tokenType, String appType, int mask, DefaultConstructorMarker defaultsMarker) {
        // Bit 4 replaces tokenType and bit 8 replaces appType; for example mask 4 keeps the given
        // appType but uses android for tokenType, and any other bits are ignored.
        this(pushToken, deviceId, (mask & 4) != 0 ? "android" : tokenType, (mask & 8) != 0 ? "human_id" : appType);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PushTokenRequest) {
                PushTokenRequest request = ((PushTokenRequest) other);
                return Intrinsics.areEqual((Object) pushToken, (Object) request.pushToken)
                        && Intrinsics.areEqual((Object) deviceId, (Object) request.deviceId)
                        && Intrinsics.areEqual((Object) tokenType, (Object) request.tokenType) && Intrinsics.areEqual((Object) appType, (Object) request.appType);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31 in field order, matching the fields
        // compared in equals.
        return ((((pushToken != null ? pushToken.hashCode() : 0) * 31
                + (deviceId != null ? deviceId.hashCode() : 0)) * 31
                + (tokenType != null ? tokenType.hashCode() : 0)) * 31
                + (appType != null ? appType.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "PushToken(pushToken=" + pushToken + ", deviceId=" + deviceId + ", tokenType=" + tokenType + ", appType=" + appType + ")";
    }

}
