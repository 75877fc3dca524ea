package charts

import android.os.Looper
import android.widget.Button
import app.launch.LaunchScreenFragment
import app.prefs.UserPreferences
import com.lanrevex.R
import com.lanrevex.screens.platform.details.trade.ChartFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/** The charts screen from the side menu (job 55): the trading chart inside it.
 * Waits here until leaving the start screen no longer stops on the Facebook SDK's missing initialisation. */
@RunWith(RobolectricTestRunner::class)
class ChartsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheChartScreen() {
        // A verified user's side menu (the verified user's items) holds the charts item
        app.backend.verifiedUsers += app.signedIn().id
        val main = app.start()
        assertTrue(app.idleUntil { main.binding.navigation.menu.findItem(R.id.nav_shop) != null })
        assertTrue(main.binding.navigation.menu.findItem(R.id.nav_charts)!!.isVisible)
        main.binding.navigation.menu.performIdentifierAction(R.id.nav_charts, 0)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is ChartsFragment } })
        val charts = main.supportFragmentManager.fragments.filterIsInstance<ChartsFragment>().first()
        assertTrue(app.idleUntil { charts.childFragmentManager.fragments.any { it is ChartFragment && it.isResumed } })
    }

    @Test
    fun aGuestsChartShowsADemoSymbolWithLivePrices() {
        // A guest trying demo trading has the temporary demo account's session, on the demo server's facade
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is LaunchScreenFragment } })
        val navigation = main.binding.navigation
        (0 until navigation.headerCount).firstNotNullOf { navigation.getHeaderView(it).findViewById<Button>(R.id.btn_start_trading) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.idleUntil { UserPreferences.getTempUserId() != 0 })
        assertTrue(navigation.menu.findItem(R.id.nav_charts)!!.isVisible)
        navigation.menu.performIdentifierAction(R.id.nav_charts, 0)
        val chart = { main.supportFragmentManager.fragments.filterIsInstance<ChartsFragment>().firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<ChartFragment>()?.firstOrNull() }
        // The chart picks a symbol of the demo server's and shows its quote, which then ticks
        assertTrue(app.idleUntil { chart()?.viewModel?.currentSymbol?.symbol in app.server.market.instruments.map { it.name } })
        val price = { chart()!!.binding.tradePanel.binding.sellPriceView.text.toString().toDoubleOrNull() }
        assertTrue(app.idleUntil { price() != null })
        val first = price()
        assertTrue(app.idleUntil { price() != first })
    }
}
