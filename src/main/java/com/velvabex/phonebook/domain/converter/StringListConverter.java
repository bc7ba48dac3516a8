/*
 * Turns a list of strings into a JSON array string with Gson and parses such a string back, so a
 * list fits in one text column.
 */
package com.velvabex.phonebook.domain.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StringListConverter {

    public final List<String> toStringList(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The token subclass keeps the ArrayList<String> type that erasure would otherwise drop,
        // so Gson parses into a list of strings.
        TypeToken token = new StringListTypeToken();
        Type listType = ((TypeToken) token).getType();
        return (List) new Gson().fromJson(value, listType);
    }

    public final String toJson(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
