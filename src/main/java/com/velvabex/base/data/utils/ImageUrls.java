/*
 * Rewrites image addresses on one fixed image host so they request a resized copy. It inserts a
 * size prefix after the host segment: 200 for small and 600 for large.
 */
package com.velvabex.base.data.utils;

import kotlin.text.StringsKt;

public final class ImageUrls {
    public static final ImageUrls INSTANCE = new ImageUrls();

    private ImageUrls() {
    }

    public final String withSmallResize(String str) {
        if (str == null) {
            return "";
        }
        // An address that already has the small prefix is returned unchanged, so the prefix is
        // never inserted twice. A null input gives an empty string.
        if (StringsKt.contains(str, "img.cdn.example/200resized-", false)) {
            return str;
        }
        return StringsKt.replace(str, "img.cdn.example/", "img.cdn.example/200resized-", false);
    }

    public final String withLargeResize(String str) {
        if (str == null) {
            return "";
        }
        if (StringsKt.contains(str, "img.cdn.example/600resized-", false)) {
            return str;
        }
        return StringsKt.replace(str, "img.cdn.example/", "img.cdn.example/600resized-", false);
    }
}
