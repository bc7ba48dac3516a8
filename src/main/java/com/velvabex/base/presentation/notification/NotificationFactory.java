/*
 * Picks the notification sender by platform level: API 26 and above, where notification channels
 * exist, get NotificationHelper, and older devices get LegacyNotification.
 */
package com.velvabex.base.presentation.notification;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationFactory {
    public static final NotificationFactory INSTANCE = new NotificationFactory();

    private NotificationFactory() {
    }

    public final NotificationBase create(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (Build.VERSION.SDK_INT >= 26) {
            return new NotificationHelper(context);
        }
        return new LegacyNotification(context);
    }
}
