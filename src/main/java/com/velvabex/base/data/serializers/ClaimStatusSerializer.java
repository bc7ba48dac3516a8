/*
 * Converts ClaimStatus values to and from JSON integers for Gson, using each status's getValue()
 * number. Deserialization tests SUBMITTED_CLAIM, ACCEPTED_CLAIM and CANCEL_CLAIM in that order.
 */
package com.velvabex.base.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvabex.base.data.user.ClaimStatus;

import java.lang.reflect.Type;

public final class ClaimStatusSerializer implements JsonDeserializer<ClaimStatus>, JsonSerializer<ClaimStatus> {
    @Override
    public ClaimStatus deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        int e = jsonElement.getAsInt();
        if (e == ClaimStatus.SUBMITTED_CLAIM.getValue()) {
            return ClaimStatus.SUBMITTED_CLAIM;
        }
        // A number that matches none of the three checked statuses yields NO_CLAIM, so unknown
        // codes never throw. NO_CLAIM's own value reaches NO_CLAIM by this same fallback.
        return e == ClaimStatus.ACCEPTED_CLAIM.getValue() ? ClaimStatus.ACCEPTED_CLAIM : e == ClaimStatus.CANCEL_CLAIM.getValue() ? ClaimStatus.CANCEL_CLAIM : ClaimStatus.NO_CLAIM;
    }

    @Override
    public JsonElement serialize(ClaimStatus claimStatus, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(claimStatus.getValue()));
    }
}
