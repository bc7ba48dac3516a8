/*
 * Shared base for notification senders. It wraps a Context and supplies a channel-id lookup plus
 * an id counter. The counter is static, so every subclass instance in the process shares it, and
 * it starts at a random int.
 */
package com.velvabex.base.presentation.notification;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Random;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationBase extends ContextWrapper {
    public static final IdGenerator idGenerator = new IdGenerator();
    /**
     * Static, so ids keep rising across all instances for the life of the process, from a random
     * starting point.
     */
    private static int notificationId = new Random().nextInt();

    public static final class IdGenerator {
        protected final int nextId() {
            // Adds one to the counter and returns the new value; at Integer.MAX_VALUE the addition
            // wraps to Integer.MIN_VALUE.
            NotificationBase.setNotificationId(NotificationBase.getNotificationId() + 1);
            return NotificationBase.getNotificationId();
        }
    }
    public enum ChannelType {
        PRIMARY
    }

    public abstract void showNotification(String title, String subTitle, ChannelType channelType);

    public NotificationBase(Context context) {
        super(context);
    }

    protected final String getChannelId(ChannelType channelType) {
        Intrinsics.checkParameterIsNotNull(channelType, "channel");
        switch (channelType) {
            case PRIMARY:
                return "default";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int getNotificationId() {
        return notificationId;
    }

    public static final void setNotificationId(int currentId) {
        notificationId = currentId;
    }
}
