/*
 * Converts OnlineStatus to and from JSON integers for Gson. Serialization writes
 * onlineStatus.getValue(), and deserialization decodes with fixed numbers, so changing the enum's
 * values would make the two directions disagree.
 */
package com.velvabex.base.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvabex.base.data.user.OnlineStatus;

import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PresenceSerializer implements JsonDeserializer<OnlineStatus>, JsonSerializer<OnlineStatus> {
    public static final Companion Companion = new Companion(null);

    @Override
    public OnlineStatus deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        int e = jsonElement.getAsInt();
        // The nested ternary reads as: 1 gives ONLINE, 2 gives RECENTLY_ONLINE, and any other
        // number, for example 0 or 5, gives OFFLINE, so no input number throws here.
        return e != 1 ? e != 2 ? OnlineStatus.OFFLINE : OnlineStatus.RECENTLY_ONLINE : OnlineStatus.ONLINE;
    }

    @Override
    public JsonElement serialize(OnlineStatus onlineStatus, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(onlineStatus.getValue()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
