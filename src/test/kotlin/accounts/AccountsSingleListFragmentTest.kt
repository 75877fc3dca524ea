package accounts

import com.lanrevex.services.DeeplinkManager
import android.content.Intent
import android.view.View
import app.base.WebViewFragment
import app.prefs.UserPreferences
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StandInApp
import testsupport.all
import testsupport.accountsPage
import testsupport.laidOut
import testsupport.shows
import testsupport.tap

/**
 * Job 105: the real accounts page shows the stories strip, aimed at the segments the backend keeps
 * for the user and those a stories link (peltedor) added on this device; the link opens no web page of itself.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsSingleListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theRealAccountsPageShowsStoriesForTheUsersSegments() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val main = app.start(Intent(Intent.ACTION_VIEW, DeeplinkManager.buildUri("app_deeplinks/peltedor").buildUpon().encodedQuery("segment=Gold").build()))
        // The link is handled: its segment kept, and no web page opened on it
        assertTrue(app.idleUntil { "Gold" in UserPreferences.localStorySegments })
        assertFalse(all(main.supportFragmentManager).any { it is WebViewFragment })
        main.selectMenuItem(R.id.menu_accounts)
        val real = { accountsPage(main, AccountPageType.REAL) }
        val stories = { real()?.binding?.peltedorView?.takeIf { it.visibility == View.VISIBLE && it.peltedorInit != null } }
        assertTrue(app.idleUntil { stories() != null })
        val segments = stories()!!.peltedorInit!!.segmentation.segments.orEmpty()
        assertTrue(segments.containsAll(listOf("Verified", "No deposit", "Country GB", "Gold")))
    }

    /** What Trade on the first real account shows a user who must pass KYC verification, with or without documents sent. */
    private fun kycPromptOnTrade(documentsSent: Boolean): View {
        val user = app.signedIn()
        app.backend.kycRequiredUsers += user.id
        if (documentsSent) app.backend.uploadDocuments(user, mapOf("identity" to "passport"), listOf("passport-scan.jpg"))
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        val list = { accountsPage(main, AccountPageType.REAL)?.binding?.accountRecyclerView }
        assertTrue(app.idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
        tap(list()!!.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.detailsButton), "Trade")
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** Trade asks an unverified user who must pass KYC to verify, and no account dialog opens. */
    @Test
    fun tradeAsksAUserWhoMustPassKycToVerify() {
        val prompt = kycPromptOnTrade(documentsSent = false)
        val context = prompt.context
        assertTrue(listOf(R.string.verify_your_account, R.string.your_profile_is_yet_to_be_verified, R.string.verify, R.string.not_now).all { prompt.shows(context.getString(it)) })
    }

    /** With documents sent and waiting, Trade tells that the verification is pending. */
    @Test
    fun tradeTellsAUserWhoseDocumentsWaitThatTheVerificationIsPending() {
        val prompt = kycPromptOnTrade(documentsSent = true)
        val context = prompt.context
        assertTrue(listOf(R.string.verification_pending_, R.string.we_are_currently_in_the_process_of_verifying_your_profile).all { prompt.shows(context.getString(it)) })
        assertFalse(prompt.shows(context.getString(R.string.verify)))
    }
}
