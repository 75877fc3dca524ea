package accounts

import com.lanrevex.services.DeeplinkManager
import android.content.Intent
import android.view.View
import app.base.WebViewFragment
import app.prefs.UserPreferences
import com.lanrevex.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.all
import testsupport.accountsPage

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
}
