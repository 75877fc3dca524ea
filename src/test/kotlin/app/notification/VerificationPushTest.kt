/*
 * Runs the whole app with a signed-in, unverified user, then delivers an approved verification
 * push to FirebaseMessageService and waits for the main screen's profile to show the user as
 * verified.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage
import com.lanrevex.services.FirebaseMessageService
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 73: a verification-result push makes the main screen load the profile again. */
@RunWith(RobolectricTestRunner::class)
class VerificationPushTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun anApprovedVerificationRefreshesTheProfile() {
        val user = app.signedIn()
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getProfile()?.isVerified == false })

        // Marks the user verified on the backend first, so the profile reload that the push
        // triggers reads the new state.
        app.backend.verifiedUsers += user.id
        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setMessageId("v1")
            .addData("attributes", """{"verification_result":"verification_stage_2_approved"}""").build())

        assertTrue(app.idleUntil { main.viewModel.getProfile()?.isVerified == true })
    }
}
