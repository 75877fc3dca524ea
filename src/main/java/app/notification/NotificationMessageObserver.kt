/*
 * Turns each incoming push message into a system notification that opens the splash screen,
 * carrying the message's track, action and redirect values as extras, and sends refreshed tokens
 * to the server. onMessageReceived passes the payload and data map to showNotification. That
 * method builds a back stack and a PendingIntent, builds the notification on the channel named by
 * channelName, creates that channel on Android O and later, and posts it. onNewToken stores a
 * non-empty token, then registers it on a background coroutine. A failed registration is logged
 * and shown as a toast on the main thread.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.SplashActivity
import org.koin.core.component.KoinComponent
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.IntConstants
import util.resolveColor

class NotificationMessageObserver(
    private val context: Context,
    private val baseApi: ApiHelper
) : PushObserver, KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    // The channel name doubles as the channel id.
    private val channelName: String by lazy {
        context.getString(ResourceIds2.notificationChannelName)
    }

    private val pendingIntentFlags: Int = when {
        // FLAG_IMMUTABLE is added only from API 23 up, and FLAG_UPDATE_CURRENT lets a later
        // message replace the extras of an existing pending intent.
        SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    override fun onNewToken(token: String) {
        when {
            // An empty token is not stored, but it is still sent to the server below.
            token.isNotEmpty() -> UserPreferences.setFirebaseToken(token)
        }

        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        val notification = remoteMessage.notification
        val data = remoteMessage.data

        showNotification(notification, data)
        // Always reports the message as handled, whatever its content.
        return true
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(notificationManager: NotificationManager) {
        // Creating a channel that already exists only updates its name, so calling this for every
        // notification is allowed.
        NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_DEFAULT).run {
            notificationManager.createNotificationChannel(this)
        }
    }

    private fun showError(throwable: Throwable) {
        Log.e(TAG, "An error occurred: ${throwable.localizedMessage}", throwable)
        // The toast is posted to the main looper because this runs from the IO coroutine in
        // sendRegistrationToServer.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, "An error occurred: ${throwable.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showNotification(notification: RemoteMessage.Notification?, data: Map<String, String>) {
        Log.d(TAG, data.toString())

        val stackBuilder = TaskStackBuilder.create(context)
            .apply {
                addParentStack(AppActivityImpl::class.java)

                val trackUrl: String? = data["track_url"]
                val actionUrl: String? = data["action_url"]
                // A missing redirect_to_screen becomes an empty string, while missing URLs are put
                // as null extras.
                val redirectToScreen: String = data["redirect_to_screen"].orEmpty()

                val notificationIntent: Intent = Intent(context, SplashActivity::class.java).apply {
                    putExtra("track_url", trackUrl)
                    putExtra("action_url", actionUrl)
                    putExtra("redirect_to_screen", redirectToScreen)
                }
                // The parent stacks added here decide where back navigation goes from the opened
                // screen.
                addNextIntentWithParentStack(notificationIntent)
            }

        // Request code 0 with FLAG_UPDATE_CURRENT means each new message overwrites the extras of
        // the previous pending intent.
        val pendingIntent: PendingIntent = stackBuilder.getPendingIntent(
            0,
            pendingIntentFlags
        )

        val builder = NotificationCompat
            .Builder(context, channelName)
            .apply {
                setSmallIcon(IntConstants.notificationIcon)
                setColor(context.resolveColor(IntConstants.notificationColor))
                // Data-only messages have no notification payload, so the notification then has no
                // title or text.
                setContentTitle(notification?.getTitle())
                setContentText(notification?.getBody())
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }

        val notification: Notification = builder.build()
        val notificationManager: NotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        when {
            // On API 26 and up the channel must exist before notify, or the notification is not
            // shown.
            SDK_INT >= Build.VERSION_CODES.O -> createChannel(notificationManager)
        }

        // Id 0 is fixed, so each message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notification)
    }

    @SuppressLint("CheckResult")
    private fun sendRegistrationToServer(token: String) {
        // The call to the network runs off the main thread, and any Exception it throws goes to
        // showError.
        launchIO {
            try {
                baseApi.registerFBToken(token)
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    companion object {
        // Taken from the companion object itself, so the tag reads "Companion".
        val TAG: String = this::class.java.simpleName
    }
}
