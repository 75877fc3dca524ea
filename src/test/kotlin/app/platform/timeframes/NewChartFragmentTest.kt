package app.platform.timeframes

import app.chartstate.ChartLoadState
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.util2.RemoteConfigLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StandInApp

/**
 * Job 43: the chart's drawings and layout persist per symbol. The chart is a web page; the test
 * plays the page's side of its bridge (the messages its scripts post), as Robolectric runs no scripts.
 */
@RunWith(RobolectricTestRunner::class)
class NewChartFragmentTest {

    @get:Rule
    val app = StandInApp()

    private val defaults: Map<String, Any> by lazy { DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), res.R.xml.remote_config_defaults) }

    /** Remote Config serves the web chart (octachart_enabled). */
    @Before
    fun octaChart() {
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults + ("octachart_enabled" to "true"))
        assertTrue(app.idleUntil { set.isComplete })
        RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
    }

    @After
    fun reset() {
        val reset = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
        app.idleUntil { reset.isComplete }
        RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
    }

    @Test
    fun theSymbolsSavedDrawingsLoadAndANewStateIsSaved() {
        val user = app.signedIn()
        // The state the page reported on an earlier visit: a trend line on EURUSD
        val saved = """{"panels":[{"symbol":"EURUSD","timeframe":3600,"drawings":[{"type":"trendLine","points":[[1,1.08],[2,1.09]]}]}]}"""
        app.backend.chartStates[user.id to "EURUSD"] = saved
        val main = app.start()
        val load = main.viewModel.caltaNexRepository.job
        assertTrue(app.idleUntil { load.isCompleted && main.viewModel.getTradingAccount() != null })
        main.viewModel.selectAccount(main.viewModel.getCaltaNex()!!.single { it.platform == Platform.OTR })
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_trading
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is MainPlatformFragment } })
        val platform = main.supportFragmentManager.fragments.filterIsInstance<MainPlatformFragment>().first()
        platform.selectSymbol("EURUSD", AnalyticsEvent.MarketWatchEvent)
        var chart: NewChartFragment? = null
        assertTrue(app.idleUntil {
            chart = platform.childFragmentManager.fragments.filterIsInstance<NewChartFragment>().firstOrNull()
            chart?.view != null && chart!!.viewModel.getSelectedSymbolFlow().value?.symbol == "EURUSD"
        })
        val viewModel = chart!!.viewModel

        // The page is ready: the app reads the symbol's saved state from the server and hands it to the page
        viewModel.chartJsInterface.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[]}}""")
        val states = viewModel.getChartStateSource().getChartStates()
        assertTrue(app.idleUntil { states.value is ChartLoadState.ChartLoaded })
        assertEquals(saved, (states.value as ChartLoadState.ChartLoaded).chartState!!.state)
        assertTrue(app.idleUntil { !viewModel.isChartLoading.value })

        // The user draws a second line: the page reports its new state, which the server keeps for the symbol
        val drawn = saved.replace("]}]}]}", "]},{\"type\":\"horizontalLine\",\"points\":[[3,1.1]]}]}]}")
        viewModel.chartJsInterface.postMessage("""{"jsonrpc":"2.0","method":"stateChanged","params":{"symbol":"EURUSD","state":${org.json.JSONObject.quote(drawn)}}}""")
        assertTrue(app.idleUntil { app.backend.chartStates[user.id to "EURUSD"] == drawn })
    }
}
