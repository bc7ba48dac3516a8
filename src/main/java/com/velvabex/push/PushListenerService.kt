/*
 * Turns each incoming Firebase data message into a system notification, and passes refreshed push
 * tokens to PushTokenStore. showNotification reads the message's data map and builds a
 * notification that opens the dashboard action. Its large icon comes from createAvatarBitmap,
 * which loads a circular avatar through Glide or falls back to the app icon.
 */
package com.velvabex.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.velvabex.base.data.utils.ImageUrls
import com.velvabex.base.presentation.utils.BitmapConverter
import com.velvabex.base.presentation.widget.CircleTransform
import com.velvabex.push.data.PushData

class PushListenerService : FirebaseMessagingService() {

    private val gson = Gson()

    private val glideTransformLazy: Lazy<CircleTransform> = lazy {
        CircleTransform(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        showNotification(message)
    }

    override fun onNewToken(token: String) {
        PushTokenStore.INSTANCE.setToken(token)
    }

    private fun showNotification(message: RemoteMessage) {
        // If the "data" entry is absent, Gson returns null, and createAvatarBitmap then uses the
        // app icon.
        val data = gson.fromJson(message.data["data"], PushData::class.java)
        val text = message.data["text"]
        // The category doubles as the channel id and the channel name, so each distinct category
        // gets its own channel.
        val category = message.data["category"] ?: "Default"
        val title = message.data["title"]
        val eventId = message.data["eventId"]
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = Intent("com.velvabex.passport.dashboard").apply {
            setPackage(packageName)
            // These flags bring an existing dashboard activity to the front instead of stacking
            // another copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (!eventId.isNullOrBlank()) {
                putExtra("eventId", eventId)
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one PendingIntent, so the
        // newest eventId replaces the earlier one.
        val pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(this, category)
                .setSmallIcon(R.drawable.ic_white_nim)
                .setLargeIcon(createAvatarBitmap(data))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setSound(defaultSoundUri)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26, and creating one with an existing id leaves that
        // channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(category, category, NotificationManager.IMPORTANCE_HIGH))
        }

        // The fixed id 0 means each new push replaces the previous notification.
        notificationManager.notify(0, builder.build())
    }

    private fun createAvatarBitmap(data: PushData?): Bitmap {
        if (!data?.avatarUrl.isNullOrBlank())
            return loadBitmapFromUrl(ImageUrls.INSTANCE.withSmallResize(data?.avatarUrl))
        return BitmapConverter.instance.drawableToBitmap(this, R.drawable.ic_white_nim)
    }

    private fun loadBitmapFromUrl(url: String): Bitmap {
        return try {
            // get() blocks the calling thread until a 200x200 circle-cropped bitmap is ready; any
            // failure falls back to the app icon.
            return Glide.with(this).load(url)
                    .asBitmap().transform(glideTransform)
                    .into(200, 200).get()
        } catch (ex: Exception) {
            ex.printStackTrace()
            BitmapConverter.instance.drawableToBitmap(this, R.drawable.ic_white_nim)
        }
    }

    private val glideTransform: CircleTransform
        get() {
            return glideTransformLazy.value
        }
}
