package app.deals

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** The orders tab (job 47): the deals of the selected account.
 * Waits here until the signed-in start loads the accounts and leaving the start screen no longer stops on the Facebook SDK's missing initialisation. */
@RunWith(RobolectricTestRunner::class)
class DealsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theOrdersTabShowsTheDealsScreen() {
        app.signedIn()
        val main = app.start()
        // The accounts store's own load, which the signed-in start runs
        val load = main.viewModel.caltaNexRepository.job
        assertTrue(app.idleUntil { load.isCompleted && main.viewModel.getCaltaNex()?.isNotEmpty() == true })
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val shown = app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment } }
        assertTrue(shown)
    }
}
