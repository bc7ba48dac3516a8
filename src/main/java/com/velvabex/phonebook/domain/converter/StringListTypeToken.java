/*
 * Captures ArrayList<String> as a runtime type for Gson, which reads it from this subclass's
 * generic superclass.
 */
package com.velvabex.phonebook.domain.converter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {
    }
}
