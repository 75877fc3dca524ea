/*
 * Sets up a referred friend with a confirmed 100 USD deposit, opens the invite-friends screen and
 * checks its counts, commission and referral link.
 */
package app.referral

import android.net.Uri
import app.ui.binding.InviteFriendsRedesignFragmentBinding
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 91: the side menu's invite-friends screen shows the user's referral results and link. */
@RunWith(RobolectricTestRunner::class)
class ReferralFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theScreenShowsTheReferralResultsAndLink() {
        // The friend's sign-up must refer to this user's id.
        val user = app.signedIn()
        // A friend who signed up with the user's link and made a deposit of 100 USD, confirmed by its provider.
        val friend = app.backend.register(mapOf("email" to "friend@example.com", "password" to "secret12", "firstName" to "Bo", "lastName" to "Ray", "countryCode" to "GB", "referrerId" to user.id.toString()))
        // The deposit goes to the friend's real account, not the demo one.
        val account = app.backend.accountsOf(friend).first { !it.isDemo }
        // The amount is in cents, so 100_00 is 100 USD. The deposit is completed, not just
        // requested.
        app.backend.completeDeposit(app.backend.requestDeposit(friend, account.number, 100_00, "card").id)
        // The app starts only after the backend holds the friend and the deposit, so the screen
        // loads them on first fetch.
        val main = app.start()
        main.selectMenuItem(R.id.nav_referral)
        val screen = { (main.supportFragmentManager.findFragmentById(R.id.container) as? ReferralFragment)?.view?.let(InviteFriendsRedesignFragmentBinding::bind) }
        // The link text appears once the referral data has loaded, so waiting for "link=" also
        // waits for the counts.
        assertTrue(app.idleUntil { screen()?.txtReferralLink?.text?.contains("link=") == true })
        val binding = screen()!!
        // One invite and one active client come from the single depositing friend. The commission
        // shown for the 100 USD deposit is expected to be $5.00.
        assertEquals(listOf("1", "1", "$5.00"), listOf(binding.txtTotalInvites, binding.txtActiveClients, binding.commissionsGotLabel).map { it.text.toString() })
        // The shown link carries a nested URL in its "link" parameter, and that nested URL's query
        // must be exactly refid followed by the user's id.
        assertEquals("refid=${user.id}", Uri.parse(Uri.parse(binding.txtReferralLink.text.toString()).getQueryParameter("link")).query)
    }
}
