package calculator

import app.launch.LaunchScreenFragment
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** The profit calculator from the side menu (job 54): the service's profit for the trade entered. */
@RunWith(RobolectricTestRunner::class)
class CalcResultFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theCalculatorShowsTheProfitOfTheTradeEntered() {
        val main = app.start()
        // A guest's start settles on the launch screen; the side menu's calculator opens over it
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is LaunchScreenFragment } })
        main.navigateToItem(R.id.nav_calculator_results)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is CalcResultFragment } })
        val calculator = main.supportFragmentManager.fragments.filterIsInstance<CalcResultFragment>().first()

        // What the screen hands the view model: a guest's platform, the fields as they are typed, then the calculate button
        with(calculator.viewModel) {
            setPlatform(Platform.MT4); setCurrency("EURUSD"); setVolume("1"); setOpenPrice("1.1000"); setClosePrice("1.1050"); setLeverage("100"); setAmount("1000")
            calculate()
        }
        assertTrue(app.idleUntil { !calculator.viewModel.calcResult.value.isEmpty })
        assertEquals(500.0, calculator.viewModel.calcResult.value.profit, 0.001)
    }
}
