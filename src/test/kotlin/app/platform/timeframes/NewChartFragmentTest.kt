package app.platform.timeframes

import app.chartstate.ChartLoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.Trading

/**
 * Job 43: the chart's drawings and layout persist per symbol. The chart is a web page; the test
 * plays the page's side of its bridge (the messages its scripts post), as Robolectric runs no scripts.
 */
@RunWith(RobolectricTestRunner::class)
class NewChartFragmentTest {

    @get:Rule
    val app = StandInApp()

    /** Remote Config serves the web chart (octachart_enabled). */
    @Before
    fun octaChart() = app.remoteConfig(mapOf("octachart_enabled" to "true"))

    @Test
    fun theSymbolsSavedDrawingsLoadAndANewStateIsSaved() {
        // The state the page reported on an earlier visit: a trend line on EURUSD
        val saved = """{"panels":[{"symbol":"EURUSD","timeframe":3600,"drawings":[{"type":"trendLine","points":[[1,1.08],[2,1.09]]}]}]}"""
        val trading = Trading(app) { app.backend.chartStates[it.userId to "EURUSD"] = saved }
        val viewModel = trading.newChart("EURUSD").viewModel

        // The page is ready: the app reads the symbol's saved state from the server and hands it to the page
        viewModel.chartJsInterface.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[]}}""")
        val states = viewModel.getChartStateSource().getChartStates()
        assertTrue(app.idleUntil { states.value is ChartLoadState.ChartLoaded })
        assertEquals(saved, (states.value as ChartLoadState.ChartLoaded).chartState!!.state)
        assertTrue(app.idleUntil { !viewModel.isChartLoading.value })

        // The user draws a second line: the page reports its new state, which the server keeps for the symbol
        val drawn = saved.replace("]}]}]}", "]},{\"type\":\"horizontalLine\",\"points\":[[3,1.1]]}]}]}")
        viewModel.chartJsInterface.postMessage("""{"jsonrpc":"2.0","method":"stateChanged","params":{"symbol":"EURUSD","state":${org.json.JSONObject.quote(drawn)}}}""")
        assertTrue(app.idleUntil { app.backend.chartStates[trading.account.userId to "EURUSD"] == drawn })
    }
}
