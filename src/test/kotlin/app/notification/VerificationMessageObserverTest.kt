/*
 * Checks that VerificationMessageObserver reads the JSON in a push's attributes field, announces
 * on verificationFlow only an approved second-stage result, and says through its return value
 * whether it could handle the message.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerificationMessageObserverTest {

    /**
     * Wraps the given text as the push's attributes data field.
     */
    private fun push(attributes: String) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("attributes" to attributes)).build()

    @Test
    fun anApprovedVerificationResultIsAnnounced() = runBlocking {
        val observer = VerificationMessageObserver()
        // UNDISPATCHED runs the coroutine at once up to its first suspension, so the collector is
        // already waiting on the flow before any message arrives.
        val event = async(start = CoroutineStart.UNDISPATCHED) { observer.verificationFlow.first() }

        assertTrue(observer.onMessageReceived(push("""{"verification_result":"verification_stage_2_approved"}""")))

        assertEquals(Unit, withTimeout(2_000) { event.await() })
    }

    @Test
    fun otherResultsAreNotAnnouncedAndBrokenJsonIsNotHandled() = runBlocking {
        val observer = VerificationMessageObserver()
        val event = async(start = CoroutineStart.UNDISPATCHED) { observer.verificationFlow.first() }

        // A readable result other than the approved one is still handled (true) but not announced;
        // text that is not JSON returns false.
        assertTrue(observer.onMessageReceived(push("""{"verification_result":"documents_uploaded"}""")))
        assertFalse(observer.onMessageReceived(push("not json")))

        assertNull(withTimeoutOrNull(300) { event.await() })
        // Cancels the collector that is still waiting; runBlocking would otherwise wait for it to
        // finish.
        event.cancel()
    }
}
