/*
 * Opens the offers list for a signed-in user, waits for the loss-compensation card's footer to
 * show the available status, opens its OfferFragment and joins the offer through the view model,
 * then checks the status in the screen's state and on the backend.
 */
package app.offer2

import android.widget.TextView
import app.resources2.ResourceIds2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 86: the loss-compensation offer shows its status, and joining it activates it on the backend. */
@RunWith(RobolectricTestRunner::class)
class OffersListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theOfferIsShownAndJoined() {
        val user = app.signedIn()
        val main = app.startAtHome()
        main.openOffers()
        val available = main.getString(ResourceIds2.offerStatusAvailable)
        assertTrue(app.idleUntil { main.findViewById<TextView>(R.id.footer)?.text?.toString() == available })

        main.findViewById<android.view.View>(R.id.card).performClick()
        var offer: OfferFragment? = null
        // The fragment is assigned inside the poll, so the one found resumed is the one the next
        // steps use.
        assertTrue(app.idleUntil { offer = main.supportFragmentManager.findFragmentById(R.id.container) as? OfferFragment; offer?.isResumed == true })
        // Joins by calling the view model directly rather than through a button on the page.
        offer!!.viewModel.participateOffer()
        assertTrue(app.idleUntil { offer!!.viewModel.offerFlow.value?.status == "activated" })
        assertEquals("activated", app.backend.lossOfferStatus(user))
    }
}
