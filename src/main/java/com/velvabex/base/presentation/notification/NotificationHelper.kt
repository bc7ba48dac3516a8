/*
 * Posts notifications on channels defined by NotificationBase, and needs API 26 because it builds
 * a NotificationChannel. The constructor registers the primary channel through a
 * NotificationManager that is looked up once and then cached. Each showNotification call takes a
 * fresh id from the shared generator and wraps an in-app launch intent in a one-shot
 * PendingIntent. It then posts a notification that dismisses itself when tapped.
 */
package com.velvabex.base.presentation.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.velvabex.base.R

@TargetApi(Build.VERSION_CODES.O)
class NotificationHelper(base: Context) : NotificationBase(base) {

    /**
     * Backing cache for notificationManager1; it stays null until the first read.
     */
    private var notificationManager: NotificationManager? = null

    private val notificationManager1: NotificationManager
        get() {
            if (this.notificationManager == null) {
                // The manager is looked up only once, and later reads return the cached one, so
                // the !! below never sees null.
                this.notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

            return this.notificationManager!!
        }

    init {
        val primaryChannel = NotificationChannel(this.getChannelId(NotificationBase.ChannelType.PRIMARY),
                this.getString(R.string.noti_channel_default), NotificationManager.IMPORTANCE_DEFAULT)

        primaryChannel.lightColor = Color.GREEN
        primaryChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Creating a channel whose id already exists only updates that channel, so building the
        // helper again keeps a single primary channel.
        this.notificationManager1.createNotificationChannel(primaryChannel)

    }

    override fun showNotification(title: String, subTitle: String, channelIdEm: NotificationBase.ChannelType) {

        val notificationChannelId = getChannelId(channelIdEm)
        val notificationId = NotificationBase.idGenerator.nextId()

        val launchIntent = Intent("com.velvabex.passport.auth")
        // Limiting the intent to this app's package stops the action from resolving to another
        // app's activity.
        launchIntent.setPackage(packageName)

        // Every launch intent is identical, so the notification id serves as the request code.
        // Notifications with different ids therefore get separate PendingIntents, and
        // FLAG_ONE_SHOT lets each one fire only once.
        val launchPendingIntent = PendingIntent.getActivities(this@NotificationHelper,
                notificationId,
                arrayOf(launchIntent),
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this@NotificationHelper, notificationChannelId)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setSound(defaultSoundUri)
                .setChannelId(notificationChannelId)
                .setTicker(title)
                .setContentIntent(launchPendingIntent)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setWhen(System.currentTimeMillis())

        notificationManager1.notify(notificationId, notificationBuilder.build())
    }

}
