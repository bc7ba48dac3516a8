/*
 * Posts one auto-cancelling notification through NotificationManagerCompat. It takes the channel
 * id and a fresh id from the shared base-class counter, builds a one-shot PendingIntent that opens
 * the "com.velvabex.passport.auth" activity inside this package, and attaches the default
 * notification sound.
 */
package com.velvabex.base.presentation.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvabex.base.R;

import kotlin.jvm.internal.Intrinsics;

public final class LegacyNotification extends NotificationBase {
    /**
     * Created on the first call to getNotificationManager and reused after that.
     */
    private NotificationManagerCompat notificationManager;

    public LegacyNotification(Context context) {
        super(context);
    }

    @Override
    public void showNotification(String title, String subTitle, ChannelType channel) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(subTitle, "subTitle");
        Intrinsics.checkParameterIsNotNull(channel, "channelIdEm");
        String id = getChannelId(channel);
        // The same id is used as the PendingIntent request code and as the notify id. Each call
        // therefore gets its own PendingIntent and a separate notification, and does not replace
        // the previous one.
        int notificationId = idGenerator.nextId();
        Intent openActivityIntent = new Intent("com.velvabex.passport.auth");
        openActivityIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the intent fire only once, and setAutoCancel below removes the
        // notification when it is tapped.
        PendingIntent contentIntent = PendingIntent.getActivities(this, notificationId, new Intent[]{openActivityIntent}, PendingIntent.FLAG_ONE_SHOT);
        // 2 is RingtoneManager.TYPE_NOTIFICATION
        Uri soundUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(this, id).setSmallIcon(R.drawable.ic_notification_small).setSound(soundUri).setTicker((CharSequence) title).setContentIntent(contentIntent).setAutoCancel(true).setContentTitle((CharSequence) title).setContentText((CharSequence) subTitle).setWhen(System.currentTimeMillis());
        NotificationManagerCompat notificationManager = getNotificationManager();
        notificationManager.notify(notificationId, autoCancel.build());
    }

    private final NotificationManagerCompat getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = NotificationManagerCompat.from((Context) this);
        }
        NotificationManagerCompat manager = this.notificationManager;
        if (manager == null) {
            Intrinsics.throwNpe();
        }
        return manager;
    }
}
