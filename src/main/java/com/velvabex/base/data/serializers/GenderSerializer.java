/*
 * Converts Gender to and from JSON integers for Gson. Serialization writes gender.getValue(),
 * while deserialization decodes with the fixed numbers 1, 2 and 3 instead of those values. The two
 * directions therefore agree only as long as the enum keeps that numbering.
 */
package com.velvabex.base.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvabex.base.data.user.Gender;

import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GenderSerializer implements JsonDeserializer<Gender>, JsonSerializer<Gender> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Gender deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        int e = jsonElement.getAsInt();
        // 1 maps to MALE, 2 to FEMALE and 3 to OTHER. Any other number, such as 0 or 7, maps to
        // UNSET instead of throwing.
        if (!(e == 1 || e == 2)) {
            if (e == 3) {
                return Gender.OTHER;
            }
            return Gender.UNSET;
        }
        return e == 1 ? Gender.MALE : Gender.FEMALE;
    }

    @Override
    public JsonElement serialize(Gender gender, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(gender.getValue()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
