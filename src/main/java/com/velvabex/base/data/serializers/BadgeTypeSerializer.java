/*
 * Maps Badge values to and from JSON strings for Gson. serialize writes the badge's getType()
 * string. deserialize accepts exactly three strings, "blue", "golden" and "newgolden", and throws
 * a JsonParseException for anything else. The Companion type holds no members and exists only as a
 * static instance.
 */
package com.velvabex.base.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvabex.base.data.user.Badge;

import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BadgeTypeSerializer implements JsonDeserializer<Badge>, JsonSerializer<Badge> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Badge deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        String value = jsonElement.getAsString();
        if (value != null) {
            // branch on the string's hash first, then confirm with equals
            int hashCode = value.hashCode();
            // The hash comparison only narrows the candidates, and equals makes the final
            // decision, so two strings that share a hash cannot be confused. Matching is
            // case-sensitive, so "Blue" ends at the exception.
            if (hashCode != -1240337143) {
                if (hashCode != -27924823) {
                    if (hashCode == 3027034 && value.equals("blue")) {
                        return Badge.BLUE;
                    }
                } else if (value.equals("newgolden")) {
                    return Badge.NEW_GOLDEN;
                }
            } else if (value.equals("golden")) {
                return Badge.GOLDEN;
            }
        }
        // Reached for every unrecognised string. The integer serializers in this package fall back
        // to a default value instead, so only badges make a whole parse fail.
        throw new JsonParseException("BadgeTypeSerializerException");
    }

    @Override
    public JsonElement serialize(Badge badge, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(badge.getType());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
