package app.platform.timeframes

import app.drawing.state.ReadyState
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import app.candles.CandleEntityMapper
import app.candles.CandlesComponent
import app.chart4.WebInterface
import app.chart5.ChartSettings
import app.chart5.TimeFrame
import app.socket.events2.RequestSender
import app.trading.socket2.SocketSession
import app.trading2.GetCandlesRequest
import app.ui.components.OrderSide
import app.chartstate.ChartLoadState
import app.resources2.R
import com.lanrevex.model.platform.data.OtrDirection
import org.robolectric.Shadows.shadowOf
import server.Market
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.Trading
import testsupport.composeRoot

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

    /** The symbol's saved state can't be read (the server is gone): the load ends, its error shows and the loader does not. */
    @Test
    fun aFailedLoadShowsItsErrorWithoutTheLoader() {
        val viewModel = Trading(app).newChart("EURUSD").viewModel
        app.server.stop()
        viewModel.chartJsInterface.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[]}}""")
        // A task at a time: while the loader shows it redraws without end, so idle() would not return
        val deadline = System.currentTimeMillis() + 30_000
        while (!viewModel.isReadChartSavedStateError.value && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).runOneTask()
        val loading = viewModel.isChartLoading.value
        // The user goes on without the saved state (the error's Continue), which ends any loader
        viewModel.continueGetLastChartSavedStateError()
        assertTrue(app.idleUntil { !viewModel.isChartLoading.value })
        assertFalse(loading)
    }

    /** The page's WebView, the object its script posts to, and the last message the app posted to the page. */
    private fun webView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::webView)

    private fun NewChartFragment.node(text: String): SemanticsNode? = composeRoot(requireView())?.semanticsOwner?.getAllSemanticsNodes(true)
        ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, ignoreCase = true) } == true }

    /** A tap on the node; Compose draws the result on the next frames. */
    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke().also { frames() }

    /** Compose draws on the display's frames, which the paused looper runs only as its clock moves. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /** The page's drawing tools stay offered once the page has its panel (the Drawables button shows while they are). */
    @Test
    fun theDrawingToolsStayOfferedOnceThePageHasItsPanel() {
        val chart = Trading(app).newChart("EURUSD")
        val web = webView(chart.requireView())!!
        val page = shadowOf(web).getJavascriptInterface("messageHandlers") as WebInterface
        page.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[{"type":"lines","title":"Lines","tools":[]}]}}""")
        var init: String? = null
        assertTrue(app.idleUntil { init = shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("\"method\":\"init\"") }?.let { org.json.JSONObject(it.substringAfter("window.postMessage(").substringBeforeLast(", '*')")).getString("id") }; init != null })
        page.postMessage("""{"jsonrpc":"2.0","id":"$init","result":{"panels":["panel-1"]}}""")
        assertTrue(app.idleUntil { chart.viewModel.getChartComponent().panelIdsFlow.value.isNotEmpty() })
        frames()
        assertEquals(listOf("Lines"), (chart.viewModel.drawings.state.value as? ReadyState)?.categories?.map { it.title })
    }

    /** The chart settings sheet, closed with back, opens again on the next tap. */
    @Test
    fun theChartSettingsSheetOpensAgainAfterItIsClosed() {
        val chart = Trading(app).newChart("EURUSD")
        val title = chart.getString(R.string.chart_settings_title)
        repeat(2) {
            chart.viewModel.openChartSettings().also { frames() }
            assertTrue(chart.node(title) != null)
            chart.requireActivity().onBackPressedDispatcher.onBackPressed().also { frames() }
            assertTrue(chart.node(title) == null)
        }
    }

    /** Job 46: a position's stop-loss line dragged on the chart, its price confirmed in the stop-loss sheet, goes to the position. */
    @Test
    fun aDraggedStopLossLineIsConfirmedInItsSheetAndSetOnThePosition() {
        var bid = 0.0
        val trading = Trading(app) { bid = app.server.market.let { m -> m.quote(m.instrument("EURUSD")).bid!! }; app.server.market.openPosition(it, "EURUSD", OtrDirection.BUY, 10.0, Market.roundTo(bid - 0.005, 5), 0.0) }
        val chart = trading.newChart("EURUSD")
        val viewModel = chart.viewModel
        val web = webView(chart.requireView())!!
        val page = shadowOf(web).getJavascriptInterface("messageHandlers") as WebInterface
        fun sent(method: String): String? = shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("\"method\":\"$method\"") }
            ?.let { org.json.JSONObject(it.substringAfter("window.postMessage(").substringBeforeLast(", '*')")).getString("id") }

        // The page is ready and answers the app's init with its panel
        page.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[]}}""")
        var init: String? = null
        assertTrue(app.idleUntil { init = sent("init"); init != null })
        page.postMessage("""{"jsonrpc":"2.0","id":"$init","result":{"panels":["panel-1"]}}""")
        assertTrue(app.idleUntil { viewModel.getChartComponent().panelIdsFlow.value.isNotEmpty() })

        // The user taps the position on the chart: the app asks the page for its stop-loss line, which the page draws
        val position = app.server.market.positions(trading.account).single()
        page.postMessage("""{"jsonrpc":"2.0","method":"showOrder","params":{"orderId":${position.id}}}""")
        var addLine: String? = null
        assertTrue(app.idleUntil { addLine = sent("addLine"); addLine != null })
        page.postMessage("""{"jsonrpc":"2.0","id":"$addLine","result":{"panelId":"panel-1","lineId":"sl-1","lineType":2,"price":${position.stopLoss}}}""")
        assertTrue(app.idleUntil { viewModel.orderState.stateFlow.value.stopLossLineId != null })

        // The user drags the line: the page reports its new price; a tap on the bar's stop loss opens its sheet, whose Save keeps it
        val dragged = Market.roundTo(bid - 0.003, 5)
        page.postMessage("""{"jsonrpc":"2.0","method":"setLinePrice","params":{"panelId":"panel-1","lineId":"sl-1","lineType":2,"price":$dragged}}""")
        assertTrue(app.idleUntil { viewModel.orderState.stateFlow.value.stopLoss == dragged })
        frames()
        val stopLoss = chart.node("SL: " + String.format(java.util.Locale.US, "%.5f", dragged))!!
        stopLoss.parent!!.children.dropWhile { it.id != stopLoss.id }.first { SemanticsActions.OnClick in it.config }.tap() // its edit icon
        assertTrue(chart.node(chart.getString(R.string.save_price)) != null)
        chart.node(chart.getString(R.string.save))!!.tap()
        assertTrue(chart.node(chart.getString(R.string.save_price)) == null)
        // The bar's Confirm sends the edit over the socket
        chart.node(chart.getString(R.string.confirm))!!.tap()
        assertTrue(app.idleUntil { app.server.market.positions(trading.account).single().stopLoss == dragged })
    }

    /** A drawing picked in the list is focused on the page, and a deleted one is removed from it. */
    @Test
    fun aPickedDrawingIsFocusedAndADeletedOneRemoved() {
        val chart = Trading(app).newChart("EURUSD")
        val web = webView(chart.requireView())!!
        val page = shadowOf(web).getJavascriptInterface("messageHandlers") as WebInterface
        fun sent(): org.json.JSONObject? = shadowOf(web).lastEvaluatedJavascript?.let { org.json.JSONObject(it.substringAfter("window.postMessage(").substringBeforeLast(", '*')")) }
        page.postMessage("""{"jsonrpc":"2.0","id":"ready-1","method":"ready","params":{"drawings":[]}}""")
        assertTrue(app.idleUntil { sent()?.optString("method") == "init" })
        page.postMessage("""{"jsonrpc":"2.0","id":"${sent()!!.getString("id")}","result":{"panels":["panel-1"]}}""")
        assertTrue(app.idleUntil { chart.viewModel.getChartComponent().panelIdsFlow.value.isNotEmpty() })

        chart.viewModel.drawings.selectDrawing("t1")
        assertTrue(app.idleUntil { sent()?.optString("method") == "setDrawingFocus" })
        chart.viewModel.getChartComponent().removeDrawing("t1")
        assertTrue(app.idleUntil { sent()?.optString("method") == "removeDrawing" })
        assertEquals("t1", sent()!!.getJSONObject("params").getString("toolId"))
    }

    /** The buy or sell side picked on the chart is still there for the next start's settings. */
    @Test
    fun thePickedOrderSideIsReadBackAfterARestart() {
        ChartSettings().saveOrderSide(OrderSide.SELL)
        assertEquals(OrderSide.SELL, ChartSettings().orderSide)
    }

    /** Candles loaded for a frame other than the chart's current one, with none stored, are asked for that frame. */
    @Test
    fun candlesNotStoredAreAskedForTheFrameLoaded() {
        val session = Trading(app).newChart("EURUSD").viewModel.getSocketSession()!!
        val sent = mutableListOf<GetCandlesRequest>()
        val sender = object : RequestSender by session.requestService { override fun sendCloseRequest(request: GetCandlesRequest) { sent += request } }
        val koin = GlobalContext.get()
        val candles = CandlesComponent(kotlin.coroutines.EmptyCoroutineContext, koin.get(), koin.get(), koin.get(), CandleEntityMapper(koin.get()), koin.get())
        // The store is read off the main thread, as the chart does
        kotlin.concurrent.thread { candles.loadCandles(SocketSession(session.selectedAccount, sender, session.connectionFlow, session.eventFlow, session.errorFlow, session.responseFlow), "EURUSD", TimeFrame.Hourly) }.join()
        assertEquals(TimeFrame.OneMinute, koin.get<ChartSettings>().getTimeFrame())
        assertEquals(listOf(TimeFrame.Hourly.minutes), sent.map { it.timeframe })
    }
}
