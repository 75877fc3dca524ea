/*
 * Builds the notification for an incoming call, choosing a builder by API level.
 * createIncomingCallNotification fills in fallback title and text first. On Android 8.0 and later
 * it registers the ringing channel and builds a full-screen notification, which uses the call
 * style with answer and decline buttons from Android 12. On older versions it builds a compat
 * notification with the same two actions. Both paths share the vibration pattern, and the
 * notification manager is fetched lazily.
 */
package call.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.resources2.R
import app.util2.AppIconProvider

class IncomingCallNotifications(
    private val context: Context,
) {

    companion object {
        /**
         * In the platform's off/on timing format: no delay, vibrate 1000 ms, then pause 1000 ms.
         * Both the channel and the legacy builder use it.
         */
        private val vibrationPattern = longArrayOf(0L, 1000L, 1000L)
    }

    /**
     * Fetched on first use, which happens in createIncomingCallChannel.
     */
    val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun createIncomingCallNotification(
        pushIntent: PendingIntent,
        acceptIntent: PendingIntent,
        rejectIntent: PendingIntent,
        name: String?,
        jobTitle: String?
    ): Notification {
        // A null name falls back to the unknown-caller text and a null job title to the app name,
        // so both builders always get non-null strings.
        val title = name ?: context.getString(R.string.unknown_caller)
        val text = jobTitle ?: context.getString(R.string.app_name)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered on every call. For an existing channel id the platform
            // applies only changes such as name and description, so changing the sound or
            // vibration below does not affect devices that already created it.
            buildIncomingNotification(
                title = title,
                text = text,
                pushIntent = pushIntent,
                acceptIntent = acceptIntent,
                rejectIntent = rejectIntent,
                channelId = createIncomingCallChannel()
            )
        } else {
            buildLegacyIncomingNotification(
                pushIntent = pushIntent,
                acceptIntent = acceptIntent,
                rejectIntent = rejectIntent,
                notificationTitle = title,
                notificationText = text
            )
        }
    }

    /**
     * Used only by the Android 12 call style, which shows this person as the caller, with the app
     * icon as avatar.
     */
    fun createCallerPerson(name: String?): Person {
        return Person.Builder()
            .setName(name)
            .setIcon(
                Icon.createWithResource(
                    context,
                    AppIconProvider.iconResId()
                )
            )
            .setImportant(true)
            .build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createIncomingCallChannel(): String {
        val id = "notification-channel-incoming-call"
        // Ring-stream attributes, so the channel sound is treated as a ringtone rather than an
        // ordinary notification sound.
        val ringtoneAudioAttributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_RING)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()
        // High importance is needed for the notification to pop up and for its full-screen intent
        // to be shown.
        val notificationChannel = NotificationChannel(
            id,
            context.getString(R.string.notification_channel_incoming_call_title),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.description = context.getString(R.string.notification_channel_incoming_call_description)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.WHITE
        // Public visibility shows the caller details on the lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = vibrationPattern
        notificationChannel.setSound(
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE),
            ringtoneAudioAttributes
        )
        notificationManager.createNotificationChannel(notificationChannel)
        return notificationChannel.id
    }

    @Suppress("DEPRECATION")
    fun buildLegacyIncomingNotification(
        pushIntent: PendingIntent,
        acceptIntent: PendingIntent,
        rejectIntent: PendingIntent,
        notificationTitle: String,
        notificationText: String
    ): Notification {
        // Before 8.0, NotificationCompat ignores the channel id, so ringing, vibration and
        // priority are set on the notification itself.
        val builder = NotificationCompat.Builder(
            context,
            "com.lanrevex.calls.ACTION_INCOMING_CALL_NOTIFICATION"
        )
            .setColor(ContextCompat.getColor(context, R.color.ui_blue))
            .setAutoCancel(false)
            .setContentIntent(pushIntent)
            .setCategory(Notification.CATEGORY_CALL)
            .setSmallIcon(R.drawable.ic_call_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    AppIconProvider.iconResId()
                )
            )
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setVibrate(vibrationPattern)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            .addAction(
                R.drawable.ic_call_decline,
                context.getString(R.string.call_notification_decline),
                rejectIntent
            )
            .addAction(
                R.drawable.ic_call_notification,
                context.getString(R.string.call_notification_accept),
                acceptIntent
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
        return builder.build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun buildIncomingNotification(
        title: String,
        text: String,
        pushIntent: PendingIntent,
        acceptIntent: PendingIntent,
        rejectIntent: PendingIntent,
        channelId: String
    ): Notification {
        // pushIntent is set as a full-screen intent, which can open the call screen directly; in
        // the legacy path it opens only on tap.
        val builder = Notification.Builder(context, channelId)
            .setColor(ContextCompat.getColor(context, R.color.ui_blue))
            .setAutoCancel(false)
            .setFullScreenIntent(pushIntent, true)
            .setCategory(Notification.CATEGORY_CALL)
            .setSmallIcon(R.drawable.ic_call_notification)
            .setLargeIcon(
                Icon
                    .createWithResource(context, AppIconProvider.iconResId())
            )
            .setContentTitle(title)
            .setContentText(text)

        // CallStyle exists from Android 12 and supplies the answer and decline buttons itself, so
        // the explicit actions are added only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(
                Notification.CallStyle.forIncomingCall(
                    createCallerPerson(title),
                    rejectIntent,
                    acceptIntent
                ).apply {
                    setAnswerButtonColorHint(ContextCompat.getColor(context, R.color.ui_green))
                    setDeclineButtonColorHint(ContextCompat.getColor(context, R.color.ui_red))
                }
            )
        } else {
            // Each action is built from an Icon, the non-deprecated form of
            // Notification.Action.Builder.
            @Suppress("NewApi")
            builder
                .addAction(
                    Notification.Action.Builder(
                        Icon.createWithResource(context, R.drawable.ic_call_decline),
                        context.getString(R.string.call_notification_decline),
                        rejectIntent
                    ).build()
                )
                .addAction(
                    Notification.Action.Builder(
                        Icon.createWithResource(context, R.drawable.ic_call_notification),
                        context.getString(R.string.call_notification_accept),
                        acceptIntent
                    ).build()
                )
        }
        val notification = builder.build()
        // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the user
        // opens the notification shade.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        return notification
    }
}
