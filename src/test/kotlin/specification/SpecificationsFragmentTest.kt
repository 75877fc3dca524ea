package specification

import app.screens.schedule.ScheduleViewModel
import android.os.Looper
import java.time.Duration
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
        // The screen's first composition starts the load (its LaunchedEffect)
        val loaded = app.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            specifications!!.viewModel.state.value is SpecificationTabState.Data
        }
        assertTrue("the screen shows ${specifications!!.viewModel.state.value}", loaded)
        val data = specifications!!.viewModel.state.value as SpecificationTabState.Data
        assertEquals("EURUSD", data.symbol)
        assertEquals("EUR/USD", data.specifications.description.title)
        assertTrue(data.specifications.parameters.any { it.value == "100,000" })

        // The schedule page: the instrument's weekly sessions from the live feed, Monday first; a currency pair rests on Saturday
        val schedule = getKoin().get<ScheduleViewModel>()
        schedule.selectSymbol("EURUSD")
        val days = schedule.schedule.value!!.scheduleDays
        assertTrue(days[0].daySchedule.isNotEmpty())
        assertTrue(days[5].daySchedule.isEmpty())
    }
}
