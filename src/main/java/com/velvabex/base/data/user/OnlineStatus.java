/*
 * Enumerates presence states with int codes 0 to 2, returned by getValue.
 */
package com.velvabex.base.data.user;

public enum OnlineStatus {
    OFFLINE(0),
    ONLINE(1),
    RECENTLY_ONLINE(2);

    private final int value;

    OnlineStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
