package testsupport

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import app.prefs.UserPreferences
import com.google.firebase.messaging.RemoteMessage
import com.lanrevex.modules.call.domain.services.CallNotificationService
import com.lanrevex.services.FirebaseMessageService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import server.Backend

/**
 * A support agent calls the signed-in user once the start has fetched the voice service's access
 * token: the voice service's push is delivered to the app's messaging service as Firebase delivers
 * it, the call service the app starts for the invite runs (and binds) as the system runs it, and the
 * incoming-call notification it posts is returned with that service.
 */
class IncomingCall(val notification: Notification, val service: ServiceController<CallNotificationService>)

fun StandInApp.supportCall(user: Backend.User): IncomingCall {
    assertTrue(idleUntil { UserPreferences.callsAccessToken != null })
    val push = backend.supportCall(user, "Kate Moss", "Account manager", "Verification")
    Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("app@fcm").setMessageId("call-1").setData(push).build())
    val application = RuntimeEnvironment.getApplication()
    val start = generateSequence { shadowOf(application).nextStartedService }
        .first { it.component?.className == CallNotificationService::class.java.name }
    val service = Robolectric.buildService(CallNotificationService::class.java, start).create().startCommand(0, 1)
    // The call screen binds to the running service, as the system hands it the service's binder.
    shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(application, CallNotificationService::class.java), service.get().onBind(start))
    val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    assertTrue(idleUntil { shadowOf(manager).allNotifications.isNotEmpty() })
    return IncomingCall(shadowOf(manager).allNotifications.last(), service)
}
