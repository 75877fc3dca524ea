package calculator

import testsupport.typeIntoComposeField
import testsupport.tapComposeButton
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.platform.ViewRootForTest
import android.view.ViewGroup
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

/** The profit calculator from the side menu (job 54): the service's profit for the trade entered, in its currency; a field the service refuses. */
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
        assertEquals("USD", calculator.viewModel.calcResult.value.currency)
    }

    @Test
    fun anEmptyVolumeShowsTheServicesMessageUnderIt() {
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is LaunchScreenFragment } })
        main.navigateToItem(R.id.nav_calculator_results)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is CalcResultFragment && it.view != null } })
        val screen = main.supportFragmentManager.fragments.filterIsInstance<CalcResultFragment>().first().requireView()
        typeIntoComposeField(screen, "Currency", "EURUSD")
        typeIntoComposeField(screen, "Open price", "1.1000")
        typeIntoComposeField(screen, "Close price", "1.1050")
        tapComposeButton(screen, "Calculate")
        assertTrue(app.idleUntil {
            ((screen as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)
                .any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Enter a number" } }
        })
    }
}
