/*
 * Enumerates claim states, each paired with an int code from 0 to 3 returned by getValue.
 */
package com.velvabex.base.data.user;

public enum ClaimStatus {
    NO_CLAIM(0),
    SUBMITTED_CLAIM(1),
    ACCEPTED_CLAIM(2),
    CANCEL_CLAIM(3);

    private final int value;

    ClaimStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
