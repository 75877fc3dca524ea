/*
 * Robolectric tests for the call activity opened from a support-call notification. Each test signs
 * in, starts the app and brings in a call through the supportCall helper. It then builds the call
 * activity from the intent saved in the notification's answer PendingIntent. With the audio
 * permissions granted, the call reaches ONGOING, and hanging up finishes the screen and clears the
 * notifications. Without them, the screen asks for RECORD_AUDIO and the call status stays null.
 */
package com.lanrevex.screens.call

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import app.call.CallState
import app.call3.CallFragment
import app.resources2.ResourceIds
import calls.AudioDeviceMapper
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.supportCall
import testsupport.tapComposeButton

/** Job 116: the call screen, opened by the notification's accept, shows the ongoing call until the user hangs up;
 * without the microphone it asks for it first. */
@RunWith(RobolectricTestRunner::class)
class CallActivityTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun anAcceptedCallIsOngoingUntilHungUp() {
        val user = app.signedIn()
        app.start()
        val notification = app.supportCall(user).notification
        // Every permission that AudioDeviceMapper requires is granted before the screen is built,
        // so accepting can connect without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AudioDeviceMapper.getRequiredPermissions())
        val accept = notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)!!
        // savedIntent is the intent held inside the PendingIntent, so the activity starts just as
        // it would from a tap on accept.
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(accept).savedIntent).setup()
        // The call fragment is found by its container id straight after setup.
        val call = screen.get().supportFragmentManager.findFragmentById(ResourceIds.container) as CallFragment
        // Opened by accept, the screen starts on the ongoing route and the call connects.
        assertEquals("com.lanrevex.calls.ACTION_ACCEPT_CALL", call.viewModel.action)
        assertTrue(app.idleUntil { call.viewModel.callStatus.value == CallState.ONGOING })
        // The caller name comes from the details of the call that the helper set up.
        assertEquals("Kate Moss", call.viewModel.callDetails.callerName)

        // The ongoing page's hang-up button, an icon button
        tapComposeButton(call.requireView(), screen.get().getString(R.string.call_hang_up))
        assertTrue(app.idleUntil { screen.get().isFinishing })
        // The call service is told: the ongoing call's notification goes
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertTrue(app.idleUntil { shadowOf(manager).allNotifications.isEmpty() })
    }

    @Test
    fun acceptWithoutTheMicrophoneAsksForItBeforeConnecting() {
        val user = app.signedIn()
        app.start()
        val notification = app.supportCall(user).notification
        val accept = notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)!!
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(accept).savedIntent).setup()
        val call = screen.get().supportFragmentManager.findFragmentById(ResourceIds.container) as CallFragment
        // No permissions are granted in this test, so the screen asks for them as it starts.
        assertTrue(app.idleUntil { shadowOf(screen.get()).lastRequestedPermission != null })
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(screen.get()).lastRequestedPermission.requestedPermissions)
        // The status stays null because the call does not connect while the permission request is
        // still open.
        assertNull(call.viewModel.callStatus.value)
        // Closing the controller destroys the activity, which this test never finishes any other
        // way.
        screen.close()
    }
}
