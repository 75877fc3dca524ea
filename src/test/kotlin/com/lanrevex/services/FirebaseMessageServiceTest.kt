/*
 * Creates the messaging service through Robolectric and calls its callbacks by hand, in place of
 * Firebase, then checks three results: the token is kept in UserPreferences, a push is posted as a
 * notification, and a token saved before a signed-in start ends up among the user's push tokens on
 * the backend.
 */
package com.lanrevex.services

import android.app.NotificationManager
import android.content.Context
import app.prefs.UserPreferences
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/** Job 117: a new FCM token is kept for registering with the backend; a push shows a notification. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessageServiceTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aNewTokenIsRegisteredAndAPushIsShown() {
        app.start()
        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", UserPreferences.getFirebaseToken())

        // The message carries only a data payload, an action_url and a message id, and no
        // notification block, so any notification that appears is one the service posts itself.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("action_url", "https://example.com/x").setMessageId("m1").build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(app.idleUntil { shadowOf(manager).allNotifications.isNotEmpty() })
    }

    @Test
    fun aSignedInStartLinksTheTokenToTheUser() {
        val user = app.signedIn()
        // The token arrives before the app starts, so linking it to the user has to happen during
        // the signed-in start rather than in onNewToken.
        Robolectric.buildService(FirebaseMessageService::class.java).create().get().onNewToken("fcm-token-2")
        app.start()
        assertTrue(app.idleUntil { "fcm-token-2" in user.pushTokens })
    }
}
