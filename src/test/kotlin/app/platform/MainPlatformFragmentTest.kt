package app.platform

import org.koin.core.context.GlobalContext
import app.chart5.TimeFrame
import app.chart5.ChartSettings
import android.widget.TextView
import android.view.View
import app.symbols.SymbolsFragment
import com.lanrevex.R
import noaccounts.NoAccountsFragment
import com.lanrevex.screens.platform.details.trade.ChartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.Trading

/** The trading tab (job 39), the chart it opens for a symbol with its time frames (job 42) and a market order from it (job 44), on the live feed. */
@RunWith(RobolectricTestRunner::class)
class MainPlatformFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theTradingTabShowsTheInstrumentGroupsOfTheLiveFeed() {
        val platform = Trading(app).platform()
        val symbols = platform.childFragmentManager.fragments.filterIsInstance<SymbolsFragment>().first()
        // The wait ends once more than one group name is present. Its result is not asserted, so
        // the equality below fails if the list never fills.
        app.idleUntil { symbols.viewModel.groupNamesFlow.value.size > 1 }
        assertEquals(listOf("All", "Favorites", "Forex", "Metals", "Crypto"), symbols.viewModel.groupNamesFlow.value)
    }

    @Test
    fun withoutAccountsTheTradingTabOffersToOpenOne() {
        val main = app.start()
        // Setting selectedItemId selects the tab as a tap would. Without the Trading helper, the
        // tab is expected to show NoAccountsFragment.
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_trading
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is NoAccountsFragment && it.isResumed } })
    }

    @Test
    fun aSymbolOpensItsChartAndItsBuyButtonOpensAPosition() {
        val platform = Trading(app).platform()
        platform.selectSymbol("EURUSD", AnalyticsEvent.MarketWatchEvent)
        app.idleUntil { platform.childFragmentManager.fragments.any { it is ChartFragment } }
        val chart = platform.childFragmentManager.fragments.filterIsInstance<ChartFragment>().first()
        assertTrue(app.idleUntil { chart.viewModel.currentSymbol?.symbol == "EURUSD" })

        // leftFrame carries the "Buy" label, as a later test checks. The click counts as working
        // once an EURUSD position appears among the server's open positions.
        chart.binding.tradePanel.binding.leftFrame.performClick()
        // open maps to lists of positions, which are flattened so every list is searched.
        assertTrue(app.idleUntil { app.server.market.open.values.flatten().any { it.symbol == "EURUSD" } })
    }

    @Test
    fun theBuyButtonOpensTheLotsEntered() {
        val chart = Trading(app).chart("EURUSD")
        // 0.29 × 100 falls just below 29 in floating point
        chart.binding.tradePanel.setLastSelectedLot(0.29)
        chart.binding.tradePanel.binding.leftFrame.performClick()
        assertTrue(app.idleUntil { app.server.market.open.values.flatten().any { it.symbol == "EURUSD" } })
        // A tolerance of 0.0 means a volume such as 28.99999 or 28 fails the test.
        assertEquals(29.0, app.server.market.open.values.flatten().single { it.symbol == "EURUSD" }.volume, 0.0)
    }

    @Test
    fun theChartOffersItsTimeFramesAndNamesItsButtons() {
        val chart = Trading(app).chart("EURUSD")
        val panel = chart.binding.tradePanel.binding
        // Each frame's first child is the TextView holding its label.
        assertEquals(listOf("Buy", "Sell"), listOf(panel.leftFrame, panel.rightFrame).map { (it.getChildAt(0) as TextView).text.toString() })
        // The lots field stands between its − and + buttons
        assertTrue(app.idleUntil {
            // Each view is mapped to its horizontal span in window coordinates, from x to x +
            // width.
            val (minus, lots, plus) = listOf(R.id.firstFrame, R.id.frameInputField, R.id.secondFrame).map { chart.requireView().findViewById<View>(it).let { v -> IntArray(2).also(v::getLocationInWindow)[0].let { x -> x to x + v.width } } }
            // Minus must end at or before the lots field's start, the field must have some width,
            // and plus must begin at or after the field's end. The check is polled until layout
            // places the views.
            minus.second <= lots.first && lots.first < lots.second && lots.second <= plus.first
        })
        // A tap on M5 picks the five-minute candles
        chart.binding.timeFrameIndicator.findViewById<View>(R.id.time_frame_container_m5).performClick()
        // The choice is read from the ChartSettings instance in Koin's global context, so the
        // click is expected to store it there.
        assertEquals(TimeFrame.FiveMinute, GlobalContext.get().get<ChartSettings>().getTimeFrame())
    }

    @Test
    fun aSecondSymbolsChartShowsItsOwnPrices() {
        val trading = Trading(app)
        trading.chart("EURUSD")
        // Both charts are opened through the same helper. A sell price above 1000 can only come
        // from XAUUSD, so a leftover EURUSD price fails the wait.
        val chart = trading.chart("XAUUSD")
        // The price comes a moment after the symbol (the first chart's may not have come either): no text yet is waited out
        assertTrue(app.idleUntil { (chart.binding.tradePanel.binding.sellPriceView.text.toString().toDoubleOrNull() ?: 0.0) > 1000 })
    }
}
