/*
 * Builds the notification shown while a call is in progress, with the same API-level split as the
 * incoming-call builders but without sound or vibration. createOngoingCallNotification picks a
 * title first. On Android 8.0 and later it registers a quiet channel and builds an ongoing
 * notification, which uses the call style with a hang-up button from Android 12. Older versions
 * get a compat notification with one hang-up action.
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
import android.graphics.drawable.Icon
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.resources2.R
import app.util2.AppIconProvider

class OngoingCallNotifications(
    private val context: Context,
) {

    val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun createOngoingCallNotification(
        name: String?,
        pushIntent: PendingIntent,
        hangUpIntent: PendingIntent
    ): Notification {
        // A null name falls back to the app name. The body text reuses the channel's title string.
        val title = name ?: context.getString(R.string.app_name)
        val text = context.getString(R.string.notification_channel_ongoing_call_title)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildOngoingNotification(
                title = title,
                text = text,
                pushIntent = pushIntent,
                declineIntent = hangUpIntent,
                channelId = createOngoingCallChannel()
            )
        } else {
            buildLegacyOngoingNotification(
                title = title,
                text = text,
                pushIntent = pushIntent,
                declineIntent = hangUpIntent
            )
        }
    }

    /**
     * Only the Android 12 call style uses this person, with the app icon as avatar.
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
    fun createOngoingCallChannel(): String {
        val id = "notification-channel-ongoing-call"
            // With default importance and no sound, vibration or lights, the notification sits
            // quietly while the call runs. As with the incoming channel, these settings cannot be
            // changed once the channel exists on a device.
            val notificationChannel = NotificationChannel(
                id,
                context.getString(R.string.notification_channel_ongoing_call_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = context.getString(
                R.string.notification_channel_ongoing_call_description
            )
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        return notificationChannel.id
    }

    @Suppress("DEPRECATION")
    fun buildLegacyOngoingNotification(
        title: String,
        text: String,
        pushIntent: PendingIntent,
        declineIntent: PendingIntent
    ): Notification {
        // The channel id is ignored before 8.0, so silence comes from the null sound and vibration
        // set here. setOngoing stops the user from swiping the notification away.
        val builder = NotificationCompat.Builder(
            context,
            "com.lanrevex.calls.ACTION_ONGOING_CALL_NOTIFICATION"
        )
            .setSmallIcon(R.drawable.ic_ongoing_call_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    AppIconProvider.iconResId()
                )
            )
            .setColor(ContextCompat.getColor(context, R.color.ui_blue))
            .setAutoCancel(false)
            .setContentIntent(pushIntent)
            .setCategory(Notification.CATEGORY_CALL)
            .setOngoing(true)
            .setContentTitle(title)
            .setContentText(text)
            .setSound(null)
            .setVibrate(null)
            .addAction(
                R.drawable.ic_call_decline,
                context.getString(R.string.call_notification_hang_up),
                declineIntent
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return builder.build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun buildOngoingNotification(
        title: String,
        text: String,
        pushIntent: PendingIntent,
        declineIntent: PendingIntent,
        channelId: String
    ): Notification {
        // Ongoing, so it cannot be swiped away while the call lasts. pushIntent also serves as the
        // full-screen intent.
        val builder = Notification.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_ongoing_call_notification)
            .setLargeIcon(
                Icon
                    .createWithResource(context, AppIconProvider.iconResId())
            )
            .setColor(ContextCompat.getColor(context, R.color.ui_blue))
            .setAutoCancel(false)
            .setFullScreenIntent(pushIntent, true)
            .setCategory(Notification.CATEGORY_CALL)
            .setOngoing(true)
        // From Android 12 the call style takes its title from the caller person and adds its own
        // hang-up button. For that reason, title, text and the action are set only below that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(
                Notification.CallStyle.forOngoingCall(
                    createCallerPerson(title),
                    declineIntent
                ).apply {
                    setAnswerButtonColorHint(ContextCompat.getColor(context, R.color.ui_green))
                    setDeclineButtonColorHint(ContextCompat.getColor(context, R.color.ui_red))
                }
            )
        } else {
            @Suppress("NewApi")
            builder
                .setContentTitle(title)
                .setContentText(text)
                .addAction(
                    Notification.Action.Builder(
                        Icon.createWithResource(context, R.drawable.ic_call_decline),
                        context.getString(R.string.call_notification_hang_up),
                        declineIntent
                    ).build()
                )
        }
        // Unlike the incoming notification, no insistent flag is added, so nothing repeats.
        val notification = builder.build()
        return notification
    }
}
