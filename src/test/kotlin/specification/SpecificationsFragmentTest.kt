package specification

import app.screens.schedule.ScheduleViewModel
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import java.util.Locale
import kotlin.math.pow
import resources.R
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.Trading
import testsupport.composeRoot

/** Job 53: the chart's specifications tab shows the instrument's contract specification (trading conditions) and its trading schedule. */
@RunWith(RobolectricTestRunner::class)
class SpecificationsFragmentTest {

    @get:Rule
    val app = StandInApp()

    /** Remote Config serves the chart the specifications belong to (octachart_enabled). */
    @Before
    fun octaChart() = app.remoteConfig(mapOf("octachart_enabled" to "true"))

    @Test
    fun theSpecificationsTabShowsTheContractAndTheSchedule() {
        val trading = Trading(app)
        val main = trading.main
        val chart = trading.newChart("EURUSD")

        // The chart screen's tabs (the overview tab not shown): the fourth, counted with it, is the specifications
        chart.viewModel.onTabSelected(3)
        var specifications: SpecificationsFragment? = null
        assertTrue(app.idleUntil {
            specifications = main.supportFragmentManager.fragments.filterIsInstance<SpecificationsFragment>().firstOrNull()
            specifications?.view != null
        })
        // The texts the page shows, laid out again as a frame does
        val texts = {
            composeRoot(specifications!!.requireView())!!.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(false)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        }
        // The screen's first composition starts the load (its LaunchedEffect); then the page shows the rows
        val loaded = app.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            specifications!!.viewModel.state.value is SpecificationTabState.Data && main.getString(R.string.instrument_specifications_pip) in texts()
        }
        assertTrue("the screen shows ${specifications!!.viewModel.state.value}", loaded)
        val data = specifications!!.viewModel.state.value as SpecificationTabState.Data
        assertEquals("EURUSD", data.symbol)
        assertEquals("EUR/USD", data.specifications.description.title)
        assertTrue(data.specifications.parameters.any { it.value == "100,000" })
        // The pip value the page shows: one pip (digits less one decimals) of one lot of the shown contract size, in dollars (a USD quote)
        fun shown(name: Int) = texts().let { it[it.indexOf(main.getString(name)) + 1] }
        val pip = 10.0.pow(1 - shown(R.string.instrument_specifications_digits).toInt()) * shown(R.string.instrument_specifications_contract_size).replace(",", "").toInt()
        assertEquals(String.format(Locale.US, "$%.2f", pip), shown(R.string.instrument_specifications_pip))

        // The schedule page: the instrument's weekly sessions from the live feed, Monday first; a currency pair rests on Saturday
        val schedule = getKoin().get<ScheduleViewModel>()
        schedule.selectSymbol("EURUSD")
        val days = schedule.schedule.value!!.scheduleDays
        assertTrue(days[0].daySchedule.isNotEmpty())
        assertTrue(days[5].daySchedule.isEmpty())
    }
}
