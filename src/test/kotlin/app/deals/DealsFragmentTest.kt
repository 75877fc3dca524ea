package app.deals

import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** The orders tab (job 47): the deals of the selected account. */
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
        assertTrue(app.idleUntil { load.isCompleted && main.viewModel.getTradingAccount() != null })
        // The user picks the account that trades in the app (the OTR demo), as the account picker hands it on
        main.viewModel.selectAccount(main.viewModel.getCaltaNex()!!.single { it.platform == Platform.OTR })
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val shown = app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment } }
        assertTrue(shown)
    }
}
