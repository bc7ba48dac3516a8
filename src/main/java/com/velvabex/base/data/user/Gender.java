/*
 * Enumerates gender options with int codes 0 to 3, UNSET being 0, returned by getValue.
 */
package com.velvabex.base.data.user;

public enum Gender {
    UNSET(0),
    MALE(1),
    FEMALE(2),
    OTHER(3);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
