/*
 * Converts ProfileType values to and from JSON integers for Gson. Serializing writes each value's
 * getValue() number, and deserializing reads a number back by comparing it against SYSTEM first
 * and then MERCHANT.
 */
package com.velvabex.base.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvabex.base.data.user.ProfileType;

import java.lang.reflect.Type;

public final class AccountTypeSerializer implements JsonDeserializer<ProfileType>, JsonSerializer<ProfileType> {
    @Override
    public ProfileType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        int e = jsonElement.getAsInt();
        if (e == ProfileType.SYSTEM.getValue()) {
            return ProfileType.SYSTEM;
        }
        // A number that matches neither SYSTEM nor MERCHANT falls back to REGULAR instead of
        // failing, so unknown codes still parse without an exception.
        return e == ProfileType.MERCHANT.getValue() ? ProfileType.MERCHANT : ProfileType.REGULAR;
    }

    @Override
    public JsonElement serialize(ProfileType profileType, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(profileType.getValue()));
    }
}
