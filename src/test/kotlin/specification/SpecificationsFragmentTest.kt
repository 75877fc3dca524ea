package specification

import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.platform.timeframes.NewChartFragment
import app.screens.schedule.ScheduleViewModel
import app.util2.RemoteConfigLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_accounts.Platform
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StandInApp

/** Job 53: the chart's specifications tab shows the instrument's contract specification (trading conditions) and its trading schedule. */
@RunWith(RobolectricTestRunner::class)
class SpecificationsFragmentTest {

    @get:Rule
    val app = StandInApp()

    private val defaults: Map<String, Any> by lazy { DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), res.R.xml.remote_config_defaults) }

    /** Remote Config serves the chart the specifications belong to (octachart_enabled). */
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
    fun theSpecificationsTabShowsTheContractAndTheSchedule() {
        app.signedIn()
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

        // The chart screen's tabs (the overview tab not shown): the fourth, counted with it, is the specifications
        chart!!.viewModel.onTabSelected(3)
        var specifications: SpecificationsFragment? = null
        assertTrue(app.idleUntil {
            specifications = main.supportFragmentManager.fragments.filterIsInstance<SpecificationsFragment>().firstOrNull()
            specifications?.view != null
        })
        // The screen's first frame starts its load (frames run on the clock)
        assertTrue(app.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            specifications!!.viewModel.state.value is SpecificationTabState.Data
        })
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
