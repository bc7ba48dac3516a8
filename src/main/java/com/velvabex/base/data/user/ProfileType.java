/*
 * Enumerates profile kinds with int codes 0 to 3, NONE being 0, returned by getValue.
 */
package com.velvabex.base.data.user;

public enum ProfileType {
    NONE(0),
    REGULAR(1),
    SYSTEM(2),
    MERCHANT(3);

    private final int value;

    ProfileType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
