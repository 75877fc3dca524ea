/*
 * Runs the app with a signed-in user, has a support agent call that user, and checks the
 * notification the call produces: the caller, the caller's role, and the accept and reject
 * actions. The second test sends the reject action back to the call's service and expects no
 * notification to remain.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.supportCall

/** Job 115: a support agent's call reaches the signed-in user as an incoming-call notification with accept and reject; reject removes it. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallPushTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aCallPushShowsTheIncomingCallNotification() {
        val user = app.signedIn()
        app.start()
        // The start fetched the voice service's access token for this user and kept it.
        assertTrue(app.idleUntil { UserPreferences.callsAccessToken != null })
        // The token kept in preferences must be one the backend issued for this same user.
        assertEquals(user.id, app.backend.callTokens.getValue(UserPreferences.callsAccessToken!!.token).userId)

        val notification = app.supportCall(user).notification
        // The caller's name fills the title and the caller's role the text.
        assertEquals("Kate Moss", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Account manager", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Both actions must be present as pending intents in the notification's call extras.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java))
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java))
    }

    @Test
    fun aRejectedCallLeavesNoNotification() {
        val user = app.signedIn()
        app.start()
        val call = app.supportCall(user)
        val reject = call.notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!
        // Delivers the intent behind the reject action straight to the call's service as a start
        // command, with flags 0 and start id 2.
        call.service.withIntent(shadowOf(reject).savedIntent).startCommand(0, 2)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's shadow of the manager lists every notification still posted.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
