/*
 * Receives local push broadcasts and shows a notification only when the intent's "LocalPush.Type"
 * extra equals 7. A missing extra reads as -1, so such intents are ignored. For type 7 it builds a
 * notification through NotificationFactory and shows the tax title and subtitle on the primary
 * channel.
 */
package com.velvabex.base.presentation.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvabex.base.R;
import com.velvabex.base.presentation.notification.NotificationBase;
import com.velvabex.base.presentation.notification.NotificationFactory;

public final class LocalPushReceiver extends BroadcastReceiver {
    /**
     * Companion has no members, and its private constructor makes this field its only instance.
     */
    public static final Companion Companion = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Push type 7 is the tax reminder
        if (intent.getIntExtra("LocalPush.Type", -1) == 7) {
            showTaxNotification(context);
        }
    }

    /**
     * Both strings are resolved through the receiver's context before the notification is shown,
     * so the title and subtitle follow that context's resources.
     */
    private final void showTaxNotification(Context ctx) {
        NotificationBase notification = NotificationFactory.INSTANCE.create(ctx);
        String string = ctx.getString(R.string.push_tax_title);
        String string2 = ctx.getString(R.string.push_tax_subtitle);
        notification.showNotification(string, string2, NotificationBase.ChannelType.PRIMARY);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
