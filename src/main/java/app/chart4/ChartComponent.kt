/*
 * Connects a web chart reached over JSON-RPC with the app screen: outgoing calls go through
 * ChartRpcListener, and incoming traffic arrives through the three RpcSink callbacks. Responses
 * are matched to the requests stored in pendingRequests and sent to a handler by id prefix.
 * Notifications and chart-side requests are routed by method name. Handlers turn payloads into
 * ChartEvent values on eventFlow, or update the exposed state flows. Nearly every outgoing call
 * targets the first entry of panelIds, so a panel id must arrive first. Init and loadFromState
 * responses set it, and timeframe and symbol responses replace it.
 */
package app.chart4

import app.screen.offerEvent
import android.util.Log
import app.candle2.Candle
import app.chart.drawings.ChartSettingsState
import app.chart.protocol.ChartAddLineResult
import app.chart.protocol.ChartInitResult
import app.chart.protocol.ChartPanelIdResult
import app.chart.protocol.ChartPanelsResult
import app.chart.protocol.ChartTimeframeResult
import app.chart5.TimeFrame
import app.drawing.state.DrawingToolType
import app.drawing.state.RestoredDrawing
import app.screen.UiEventHost
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createDropOldestChannel
import app.util.createMutableState
import app.util2.JsonRpcRequest
import chart.theme.ChartThemeProvider
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The settings flow supplies the ask, bid, orders and pending flags sent by sendState. The theme
 * provider supplies the colours sent by applyTheme. The coroutine context scopes the collector
 * started in init.
 */
class ChartComponent(

    override val coroutineContext: CoroutineContext,

    private val chartInterface: ChartRpcListener,

    private val settingsState: StateFlow<ChartSettingsState>,

    private val themeChartProvider: ChartThemeProvider,

) : UiEventHost, RpcSink {

    /**
     * The state moves from Empty to Inited when an init or load-from-state response yields panels,
     * then to Ready when the chart sends its ready request; reset returns it to Empty.
     */
    private val chartState = createMutableState<ChartState>(ChartState.Empty)

    val chartStateFlow = chartState.asImmutableState()

    /**
     * Handlers push events here with offerEvent and never suspend; collectors see them through
     * eventFlow.
     */
    private val eventChannel = createDropOldestChannel<ChartEvent>(5)

    val eventFlow = eventChannel.asImmutableEvents()

    /**
     * Запросы, ожидающие ответ, по id запроса
     */
    private val pendingRequests = mutableMapOf<String, JsonRpcRequest>()

    /**
     * Set to true only by the chart's loaded notification; handleReady and reset set it back to
     * false, so readyFlow reports the loaded stage, not the ready stage.
     */
    private val loadingState = createMutableState(false)

    val readyFlow = loadingState.asImmutableState()

    /**
     * Shown or hidden by the chart's rewind-visibility notification, and forced back to false by
     * the panel collector in init.
     */
    private val rewindVisible = createMutableState(false)

    val rewindVisibleFlow = rewindVisible.asImmutableState()

    /**
     * Holds the ids reported by the chart; every outgoing panel call uses only the first entry,
     * and an empty list makes those calls return early or log a skip.
     */
    private val panelIds = createMutableState<List<String>>(emptyList())

    val panelIdsFlow = panelIds.asImmutableState()

    init {
        // Any panel change hides the rewind control
        launch {
            // Runs on each emission of the panel id list, including init, reset and the timeframe
            // and symbol responses, so a new panel starts with the rewind control hidden.
            panelIdsFlow.collectLatest {
                rewindVisible.value = false
            }
        }
    }

    /**
     * Sends the four toggles read from settingsState in one settings notification; it silently
     * does nothing until a panel id is known, so handleInit and handleLoadFromState call it only
     * after storing the panels.
     */
    fun sendState(): Unit {
        val panelId = panelIds.value.firstOrNull() ?: return
        val notification = RpcRequestBuilder.settings(
            panelId = panelId,
            ask = settingsState.value.isAskEnabled,
            bid = settingsState.value.isBidEnabled,
            ordersVisible = settingsState.value.isOrdersEnabled,
            pendingVisible = settingsState.value.isPendingEnabled,
        )
        chartInterface.onNotification(notification)
    }

    /**
     * Relays the chart's serialized state for a symbol as StateUpdated; a missing params, symbol
     * or state key makes org.json throw JSONException out of this handler.
     */
    private fun handleStateChanged(message: String) {
        val request = JSONObject(message)
        val params = request
            .getJSONObject("params")

        val symbol = params
            .getString("symbol")
        val state = params
            .getString("state")

        offerEvent(
            eventChannel,
            ChartEvent.StateUpdated(
                symbol = symbol,
                state = state,
            ),
        )
    }


    /**
     * Устанавливает цену на указанной линии графика
     *
     * @param message
     */
    private fun handleSetLinePrice(message: String): Boolean {
        // Reads lineId, lineType and price from params; the line type arrives as an integer and is
        // mapped through OrderStatusCode.fromValue.
        val obj = JSONObject(message).getJSONObject("params")

        val lineId = obj
            .getString("lineId")
        val lineType = OrderStatusCode.fromValue(obj.getInt("lineType"))
        val price = obj.getDouble("price")

        // Returns offerEvent's result, which the notification dispatcher in onMethodError ignores.
        return offerEvent(eventChannel, ChartEvent.LinePriceUpdated(lineId, lineType, price))
    }


    /**
     * The chart asks to open an order for editing; the id is read as a Long from params.orderId.
     */
    private fun handleShowOrder(message: String): Boolean {
        val orderId = JSONObject(message)
            .getJSONObject("params")
            .getLong("orderId")

        return offerEvent(eventChannel, ChartEvent.ModifyOrder(orderId))
    }


    /**
     * getPanelId reads index 0, so this handler needs at least one stored panel id; a notification
     * for any other panel emits nothing.
     */
    private fun handleFinishDrawing(message: String): Unit {
        val params = JSONObject(message)
            .getJSONObject("params")

        // Ignore drawing events for another panel
        if (params.getString("panelId") != getPanelId()) return

        val id = params.getString("toolId")
        val toolType = params.getString("type")

        offerEvent(eventChannel, ChartEvent.DrawingFinished(id, DrawingToolType(toolType)))
    }

    /**
     * Same panel filter as handleFinishDrawing; forwards whether the tool identified by toolId
     * gained or lost focus.
     */
    private fun handleDrawingFocusChanged(message: String): Unit {
        val params = JSONObject(message)
            .getJSONObject("params")

        if (params.getString("panelId") != getPanelId()) return

        val id = params.getString("toolId")
        val focused = params.getBoolean("focused")

        offerEvent(eventChannel, ChartEvent.DrawingFocused(id, focused))
    }

    /**
     * Forwards the restored drawings as a [ChartEvent.DrawingRestored];
     * no-op when the message can't be parsed.
     */
    private fun handleDrawingRestored(message: String): Unit {
        val restored = ChartJsonParser.parseDrawingState(message)
            ?: return
        offerEvent(eventChannel, ChartEvent.DrawingRestored(restored))
    }

    /**
     * Shows or hides the rewind control from params.visible; the next change of panel ids resets
     * it to false.
     */
    private fun handleRewindVisibility(message: String) {
        val params = JSONObject(message)
            .getJSONObject("params")
        rewindVisible.value = params.getBoolean("visible")
    }


    /**
     * Everything the chart reports to the screen; the screen collects these from eventFlow, and
     * each is produced by one of the handlers in this class.
     */
    sealed interface ChartEvent {

        data object LoadFromStateFailed : ChartEvent

        data object TimeFrameChanged : ChartEvent

        data class TimeFrameRestored(val timeFrameType: TimeFrame) : ChartEvent

        data class SymbolChanged(val symbol: String) : ChartEvent

        data class SymbolRestored(val symbol: String) : ChartEvent

        data class ModifyOrder(val orderId: Long) : ChartEvent

        /**
         * Carries a candle request from the chart; the screen answers by calling sendCandles with
         * the same id.
         */
        data class Candles(val data: ChartCandlesParams) : ChartEvent

        data class LinePriceUpdated(
            val lineId: String,
            val lineType: OrderStatusCode,
            val price: Double
        ) : ChartEvent

        data class LineAdded(
            val lineId: String,
            val lineType: OrderStatusCode,
            val price: Double
        ) : ChartEvent

        data class DrawingFinished(
            val id: String,
            val toolType: DrawingToolType,
        ) : ChartEvent

        data class DrawingFocused(
            val id: String,
            val focused: Boolean,
        ) : ChartEvent

        /**
         * method records which call failed, Timeframe, Symbol or LoadFromState, so the screen can
         * tell the failures apart.
         */
        data class ErrorReceived(
            val code: Int,
            val message: String,
            val method: ChartStateKey,
        ) : ChartEvent

        data class DrawingRestored(
            val restored: RestoredDrawing,
        ) : ChartEvent

        /**
         * Fires when the chart reports a state change
         */
        data class StateUpdated(
            val symbol: String,
            val state: String,
        ) : ChartEvent
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list; public callers check isEmpty or
     * firstOrNull before reaching it.
     */
    private fun getPanelId(): String {
        return panelIds.value[0]
    }


    /**
     * Handles the reply to requestTimeframe; the request is null when no matching id was stored,
     * and then the logged old panel id is empty.
     */
    private fun handleTimeframeResponse(message: String, request: JsonRpcRequest?) {
        val panelId = (request?.params as? JSONObject)?.getString("panelId").orEmpty()

        if (panelId.isEmpty()) {
            Log.d("Chart", "onTimeframeResponse: PanelID is empty")
        }

        // An Error without an error body only logs; a null parse result means the message did not
        // match either shape.
        when (val result = ChartTimeframeResult.Parser.parse(JSONObject(message))) {
            is ChartTimeframeResult.Error -> {
                Log.e("Chart", "Timeframe result failed: ${result.error}")
                result.error?.let { error ->
                    offerEvent(
                        eventChannel,
                        ChartEvent.ErrorReceived(
                            error.code,
                            error.message,
                            ChartStateKey.Timeframe
                        )
                    )
                }
            }

            is ChartTimeframeResult.Success -> {
                Log.v("Chart", "set_timeframe changed panel: '$panelId' => '${result.panelId}'")
                // The chart may answer with a different panel id, so the list is replaced by that
                // single id, which also hides the rewind control through the init collector.
                this.panelIds.value = listOf(result.panelId)
                offerEvent(eventChannel, ChartEvent.TimeFrameChanged)
            }

            null -> {
                Log.e("Chart", "Timeframe response parsing failed")
            }
        }
    }

    private fun handleSymbolResponse(message: String, request: JsonRpcRequest?) {
        // The symbol comes from the original request, not the response, so SymbolChanged carries
        // an empty string if the request was not in pendingRequests.
        val panelId = (request?.params as? JSONObject)?.getString("panelId").orEmpty()
        val symbol = (request?.params as? JSONObject)?.getString("symbol").orEmpty()

        if (panelId.isEmpty()) {
            Log.d("Chart", "onSymbolResponse: PanelID is empty")
        }

        when (val result = ChartPanelIdResult.Parser.parse(JSONObject(message))) {
            is ChartPanelIdResult.Error -> {
                Log.e("Chart", "Symbol response failed: ${result.error}")
                result.error?.let { error ->
                    offerEvent(
                        eventChannel,
                        ChartEvent.ErrorReceived(
                            error.code,
                            error.message,
                            ChartStateKey.Symbol
                        )
                    )
                }
            }

            is ChartPanelIdResult.Success -> {
                Log.v("Chart", "onSymbolResponse: symbol changed panel: '$panelId' => '${result.panelId}'")
                // As with the timeframe reply, the returned panel id replaces the whole list.
                this.panelIds.value = listOf(result.panelId)
                offerEvent(eventChannel, ChartEvent.SymbolChanged(symbol))
            }

            null -> {
                Log.e("Chart", "Symbol response parsing failed")
            }
        }
    }

    /**
     * Answers the chart's ready request by echoing its id in a language response. It then marks
     * the chart Ready with the drawings it reported, and pushes the current theme colours.
     */
    private fun handleReady(message: String) {
        val parsed = ChartJsonParser.parseDrawings(message)

        val response = RpcRequestBuilder.language(
            id = parsed.id,
        )

        chartInterface.onResponse(response)

        // Clears the loaded flag set by handleLoaded; readyFlow turns true again only on the next
        // loaded notification.
        loadingState.value = false
        chartState.value = ChartState.Ready(parsed.drawings)

        applyTheme()
    }

    /**
     * Turns the chart's candle request into a ChartCandlesParams event keyed by the request id so
     * the reply can be matched.
     */
    private fun handleCandles(message: String) {
        val request = ChartJsonParser.parseRequest(message)

        // The params are re-serialized and parsed again as a JSONObject, so any params that
        // JSONObject can read from their string form are accepted.
        val obj = JSONObject(request.params.toString())

        val id = request.id
        val symbol = obj.getString("symbol")
        val timeFrame = obj.getInt("timeframe")
        // The from and to fields are passed on as offset and count in that order.
        val offset = obj.getLong("from")
        val count = obj.getLong("to")

        val rawData = ChartCandlesParams(id, symbol, timeFrame, offset, count)
        offerEvent(eventChannel, ChartEvent.Candles(rawData))
    }

    /**
     * Clears the chart state, the loaded flag and the panels; pending requests stay, so a late
     * response is still routed through onMessage.
     */
    fun reset() {
        chartState.value = ChartState.Empty
        loadingState.value = false
        panelIds.value = emptyList()
    }

    /**
     * Only the first panel is used later; extra panels are logged and stored anyway. The panels
     * are stored before sendState so the settings go to the new panel.
     */
    fun handleInit(message: String) {
        val result = ChartInitResult.parse(JSONObject(message).getJSONObject("result"))

        if (result.panels.size > 1) Log.w("Chart", "Actual implementation supports only 1 panel")
        panelIds.value = result.panels


        chartState.value = ChartState.Inited
        sendState()
    }

    /**
     * Handles the reply to loadFromState. An error always emits LoadFromStateFailed, followed by
     * ErrorReceived when an error body exists.
     */
    fun handleLoadFromState(message: String) {
        when (val result =
            ChartPanelsResult.Parser.parse(JSONObject(message))
        ) {
            is ChartPanelsResult.Error -> {
                Log.e("Chart", "LoadFromState from ${result.error}")
                offerEvent(eventChannel, ChartEvent.LoadFromStateFailed)

                result.error?.let { error ->
                    offerEvent(
                        eventChannel,
                        ChartEvent.ErrorReceived(
                            error.code,
                            error.message,
                            ChartStateKey.LoadFromState
                        )
                    )
                }
            }

            is ChartPanelsResult.Success -> {
                if (result.panels.size > 1) Log.w("Chart", "Actual implementation supports only 1 panel")
                // Keeps every reported panel id in order; the first one becomes the target of
                // later calls.
                panelIds.value = result.panels.map { it.panelId }

                chartState.value = ChartState.Inited
                sendState()

                result.panels
                    .firstOrNull()
                    ?.let { panel ->
                        val seconds = panel.timeFrameInSeconds
                        // The restored timeframe arrives in seconds and is converted to whole
                        // minutes by integer division, for example 3600 becomes 60 and 90 becomes
                        // 1.
                        val type = TimeFrame.fromMinutes(seconds / 60)

                        offerEvent(eventChannel, ChartEvent.TimeFrameRestored(type))
                    }

                // SymbolRestored is emitted even with no panels, carrying an empty symbol in that
                // case.
                val symbol = result.panels.firstOrNull()?.symbol.orEmpty()

                offerEvent(eventChannel, ChartEvent.SymbolRestored(symbol))
            }

            null -> Log.e("Chart", "LoadFromState response parsing failed")
        }
    }

    /**
     * Reached through the loaded notification; sets the flag exposed as readyFlow.
     */
    private fun handleLoaded() {
        loadingState.value = true
    }


    /**
     * Routes a response by its id. The stored request is removed if present, but routing still
     * happens when it is absent.
     */
    override fun onMessage(message: String) {
        Log.d("Chart", "Received response $message")

        // The id must be present as a string; otherwise JSONException propagates to the caller.
        val id = JSONObject(message).getString("id")
        val request = pendingRequests[id]

        if (request == null) {
            Log.v("Chart", "This client have not send request $id")
        } else {
            pendingRequests.remove(id)
        }

        when {
            // Ids are matched by prefix ignoring case, and the first matching branch wins, so the
            // order of these checks decides routing when one method name is a prefix of another.
            id.startsWith(ChartMethod.Init.rpcName, ignoreCase = true) ->
                handleInit(message)

            id.startsWith(ChartMethod.LoadFromState.rpcName, ignoreCase = true) ->
                handleLoadFromState(message)

            id.startsWith(ChartMethod.Timeframe.rpcName, ignoreCase = true) ->
                handleTimeframeResponse(message, request)

            id.startsWith(ChartMethod.Symbol.rpcName, ignoreCase = true) ->
                handleSymbolResponse(message, request)

            // The add-line reply is handled from its result alone; addLine does not store its
            // request in pendingRequests.
            id.startsWith(ChartMethod.AddLine.rpcName, ignoreCase = true) ->
                handleAddLine(message)

            else -> {
                Log.d("Chart", "No response handler")
            }
        }
    }


    /**
     * Dispatches chart notifications by exact method name; unmatched names are logged on entry and
     * otherwise dropped.
     */
    override fun onMethodError(method: String, message: String) {
        Log.d("Chart", "Received notification $message")
        when {
            method == ChartMethod.Loaded.rpcName ->
                handleLoaded()

            method == ChartMethod.ShowOrder.rpcName ->
                handleShowOrder(message)

            method == ChartMethod.SetLinePrice.rpcName ->
                handleSetLinePrice(message)

            method == ChartMethod.FinishDrawing.rpcName ->
                handleFinishDrawing(message)

            method == ChartMethod.DrawingFocusChanged.rpcName ->
                handleDrawingFocusChanged(message)

            method == ChartMethod.StateChanged.rpcName ->
                handleStateChanged(message)

            method == ChartMethod.DrawingRestored.rpcName ->
                handleDrawingRestored(message)

            method == ChartMethod.ChangeRewindVisibility.rpcName ->
                handleRewindVisibility(message)
        }
    }

    /**
     * Dispatches requests the chart sends to the app; both expect an answer later, handleReady
     * replying at once and handleCandles through sendCandles.
     */
    override fun onMethodMessage(method: String, message: String) {
        Log.d("Chart", "Received request $message")

        when {
            method == ChartMethod.Ready.rpcName ->
                handleReady(message)

            method == ChartMethod.Candles.rpcName ->
                handleCandles(message)

            else -> {
                Log.e("Chart", "Unsupported operation, skipping")
            }
        }
    }

    /**
     * Replies to a candle request; id must be the one carried in the Candles event.
     */
    fun sendCandles(
        id: String,
        candles: List<Candle>,
    ): Unit {
        chartInterface.onResponse(
            RpcRequestBuilder.loadCandles(id, candles)
        )
    }

    /**
     * Notification only, so no reply is awaited; without a panel the call is logged and skipped.
     */
    fun removeLine(lineId: String) {
        val panelId = panelIds.value.firstOrNull()
        Log.v("Chart", "RemoveLine(id=$lineId) to `${panelId}`")

        if (panelId != null) {
            val request = RpcRequestBuilder.removeLine(
                panelId = panelId,
                lineId = lineId,
            )

            chartInterface.onNotification(request)
        } else {
            Log.w("Chart", "Removing line(id=$lineId) skipped, panelId is null")
        }
    }

    /**
     * Sent as a request, and its reply comes back through onMessage to handleAddLine, which emits
     * LineAdded with the chart's line id.
     */
    fun addLine(lineType: OrderStatusCode, price: Double) {
        val panelId = panelIds.value.firstOrNull()
        Log.v("Chart", "AddLine(type=$lineType,price=$price) to `${panelId}`")

        if (panelId != null) {
            chartInterface.onRequest(
                RpcRequestBuilder.addLine(
                    panelId = getPanelId(),
                    lineType = lineType,
                    price = price,
                )
            )
        } else {
            Log.w("Chart", "Add line(type=$lineType,price=$price) skipped, panelId is null")
        }
    }

    private fun handleAddLine(message: String) {
        val result = JSONObject(message).getJSONObject("result")
        val result2 = ChartAddLineResult.parse(result)

        offerEvent(
            eventChannel,
            ChartEvent.LineAdded(
                lineId = result2.lineId,
                lineType = result2.lineType,
                price = result2.price,
            ),
        )
    }

    /**
     * Moves an existing line; the chart's own price edits arrive the other way through
     * handleSetLinePrice.
     */
    fun setPriceLine(lineId: String, lineType: OrderStatusCode, price: Double) {
        val panelId = panelIds.value.firstOrNull()
        Log.v("Chart", "SetPriceLine(id=$lineId,type=$lineType,price=$price) to `${panelId}`")

        if (panelId != null) {
            val result = RpcRequestBuilder.setLinePrice(panelId, lineId, lineType, price)
            chartInterface.onNotification(result)
        } else {
            Log.w("Chart", "Set PriceLine(id=$lineId,type=$lineType,price=$price) skipped, panelId is null")
        }
    }

    /**
     * Like the other drawing and order calls below, this quietly returns when no panel id is
     * known.
     */
    fun addDrawing(parameters: AddOrderParameters) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.addOrder(
                getPanelId(),
                parameters
            )
        )
    }

    fun removeOrder(orderId: String) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.removeOrder(
                getPanelId(),
                orderId
            )
        )
    }

    fun removeDrawing(id: String) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.removeDrawing(getPanelId(), id)
        )
    }

    fun selectTool(toolType: String) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.startDrawing(getPanelId(), toolType)
        )
    }

    /**
     * Quotes do not depend on a panel id, so this notification is sent even before the chart is
     * inited.
     */
    fun sendQuote(quote: Quote) {
        chartInterface.onNotification(
            RpcRequestBuilder.quote(quote)
        )
    }

    /**
     * Stored in pendingRequests before sending so handleSymbolResponse can read the requested
     * symbol and panel from it.
     */
    fun requestSymbol(symbol: String) {
        val panelId = panelIds.value.firstOrNull() ?: return

        val request = RpcRequestBuilder.symbol(
            panelId = panelId,
            symbol = symbol,
        )

        pendingRequests[request.id] = request
        chartInterface.onRequest(request)
    }

    /**
     * Does nothing without a panel id; the reply may switch the panel id through
     * handleTimeframeResponse.
     */
    fun requestTimeframe(
        timeFrameType: TimeFrame,
    ) {
        val panelId = panelIds.value.firstOrNull() ?: return

        val request = RpcRequestBuilder.timeframe(
            panelId = panelId,
            timeFrame = timeFrameType,
        )

        pendingRequests[request.id] = request
        chartInterface.onRequest(request)
    }

    fun applyToolSettings(toolId: String, settings: Map<String, Any>) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.updateDrawingSettings(getPanelId(), toolId, settings)
        )
    }

    fun selectDrawing(id: String) {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.setDrawingFocus(getPanelId(), id)
        )
    }

    /**
     * Also called from handleReady, so the theme is reapplied each time the chart becomes ready.
     */
    fun applyTheme() {
        chartInterface.onNotification(
            RpcRequestBuilder.colors(themeChartProvider.resolveTheme())
        )
    }

    fun init(
        symbol: String,
        availableSymbols: List<Symbol>,
        timeframeSeconds: Int,
    ) {
        // Clearing the panels first makes panel-bound calls skip until handleInit stores the new
        // panels, and hides the rewind control.
        panelIds.value = emptyList()
        val request = RpcRequestBuilder.init(
            symbol = symbol,
            timeframeSeconds = timeframeSeconds,
            chartType = ChartDataType.CANDLES,
            symbols = availableSymbols,
            layoutSchema = ChartLayout.ONE,
        )
        pendingRequests[request.id] = request
        chartInterface.onRequest(request)
    }

    /**
     * Unlike init, the current panel ids are kept until the response replaces them; symbols may be
     * null.
     */
    fun loadFromState(
        state: String,
        symbols: List<Symbol>? = null,
    ) {
        val request = RpcRequestBuilder.loadFromState(
            state = state,
            symbols = symbols,
        )

        pendingRequests[request.id] = request
        chartInterface.onRequest(request)
    }

    /**
     * Notification to the current panel; the chart reports the resulting control visibility
     * through the rewind-visibility notification.
     */
    fun rewindChart() {
        if (panelIds.value.isEmpty()) return

        chartInterface.onNotification(
            RpcRequestBuilder.rewindChart(getPanelId())
        )
    }
}
