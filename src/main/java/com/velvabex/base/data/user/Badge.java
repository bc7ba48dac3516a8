/*
 * Lists the user badge kinds, each carrying a fixed lowercase string returned by getType.
 */
package com.velvabex.base.data.user;

public enum Badge {
    NEW_GOLDEN("newgolden"),
    GOLDEN("golden"),
    BLUE("blue");

    private final String type;

    Badge(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
