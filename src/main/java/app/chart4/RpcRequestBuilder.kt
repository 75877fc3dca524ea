/*
 * Turns chart commands into JSON-RPC messages built from org.json objects, with one method per
 * chart command and the method name taken from ChartMethod. init, symbol, timeframe, addLine and
 * loadFromState return a JsonRpcRequest. loadCandles and language return a JsonRpcResponse that
 * reuses the id of the request it answers. Every other method returns a JsonRpcNotification.
 * Panel-level payloads carry a panelId that names the target panel. The object keeps no state
 * between calls and only builds messages; turning them into text and sending them is left to the
 * caller.
 */
package app.chart4

import app.candle2.Candle
import app.util2.JsonRpcNotification
import app.util2.JsonRpcRequest
import app.util2.JsonRpcResponse
import app.util2.LocaleManager
import chart.theme.ChartTheme
import chart.theme.toJson
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds JSON-RPC messages for chart commands.
 */
object RpcRequestBuilder {

    // --- Chart lifecycle ---

    fun init(
        symbol: String,
        timeframeSeconds: Int,
        chartType: ChartDataType,
        symbols: List<Symbol>,
        layoutSchema: ChartLayout
    ): JsonRpcRequest {
        // The panels array always holds just this one panel, built from the three arguments.
        val panel = JSONObject().apply {
            put("symbol", symbol)
            put("timeframe", timeframeSeconds)
            put("chartType", chartType.rpcValue)
        }
        val symbolsObj = JSONObject()
        // Symbols are keyed by name, and a null name falls back to orEmpty. JSONObject.put
        // replaces an existing key, so symbols with the same name leave only the last one's data.
        symbols.forEach { s ->
            val key = s.symbol.orEmpty()
            symbolsObj.put(key, JSONObject().apply {
                put("digits", s.digits)
                // The nested last quote uses the same fields that quote() sends, with the time in
                // seconds.
                put("lastQuote", JSONObject().apply {
                    put("symbol", s.last.symbol)
                    put("ask", s.last.ask)
                    put("bid", s.last.bid)
                    put("time", s.last.timeInSeconds)
                })
            })
        }
        return JsonRpcRequest.create(
            ChartMethod.Init.rpcName,
            JSONObject().apply {
                put("layout", layoutSchema.rpcValue)
                put("panels", JSONArray().put(panel))
                put("symbols", symbolsObj)
            }
        )
    }

    // --- Panel commands ---

    fun symbol(panelId: String, symbol: String): JsonRpcRequest {
        return JsonRpcRequest.create(
            ChartMethod.Symbol.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("symbol", symbol)
            }
        )
    }

    /**
     * The timeframe is sent as a count of seconds, the same unit that init uses for its panel.
     */
    fun timeframe(panelId: String, timeFrame: app.chart5.TimeFrame): JsonRpcRequest {
        return JsonRpcRequest.create(
            ChartMethod.Timeframe.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("timeframe", timeFrame.seconds)
            }
        )
    }

    /**
     * A quote is sent as a notification, so the chart is not expected to answer it.
     */
    fun quote(quote: Quote): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.Quote.rpcName,
            JSONObject().apply {
                put("symbol", quote.symbol)
                // org.json throws JSONException when a numeric value is NaN or infinite, so a bad
                // ask or bid fails here instead of being sent.
                put("ask", quote.ask)
                put("bid", quote.bid)
                put("time", quote.timeInSeconds)
            }
        )
    }

    /**
     * Answers the chart's candle request by echoing its id, with the candle array as the result
     * and a null error. Candles keep their list order, and an empty list gives an empty array.
     */
    fun loadCandles(id: String, candles: List<Candle>): JsonRpcResponse {
        val candlesArray = JSONArray()
        candles.forEach {
            candlesArray.put(
                JSONObject().apply {
                    // Each candle's time is its start time in seconds, the same unit used for
                    // quote times.
                    put("time", it.getStartTimeSeconds())
                    put("open", it.open)
                    put("high", it.high)
                    put("low", it.low)
                    put("close", it.close)
                }
            )
        }
        return JsonRpcResponse(id, candlesArray, null)
    }

    // --- Orders ---

    fun addOrder(panelId: String, parameters: AddOrderParameters): JsonRpcNotification {
        val order = JSONObject().apply {
            put("id", parameters.orderId)
            // The order's type field goes out under the key pending_type, not type.
            put("pending_type", parameters.type)
            put("direction", parameters.direction)
            put("price", parameters.price)
            put("volume", parameters.volume)
            put("status", parameters.status)
        }
        return JsonRpcNotification(
            ChartMethod.AddOrder.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("order", order)
            }
        )
    }

    fun removeOrder(panelId: String, orderId: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.RemoveOrder.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("orderId", orderId)
            }
        )
    }

    // --- Drawings ---

    fun removeDrawing(panelId: String, toolId: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.RemoveDrawing.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("toolId", toolId)
            }
        )
    }

    fun setDrawingFocus(panelId: String, toolId: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.SetDrawingFocus.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("toolId", toolId)
                // focused is always true, so this builder can give a drawing focus but has no call
                // that takes focus away.
                put("focused", true)
            }
        )
    }

    fun startDrawing(panelId: String, toolType: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.StartDrawing.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("type", toolType)
            }
        )
    }

    fun updateDrawingSettings(
        panelId: String,
        toolId: String,
        settings: Map<String, Any>
    ): JsonRpcNotification {
        val settingsObj = JSONObject()
        // Each value passes through JSONObject.put, so it must be a type org.json accepts; for
        // example, a NaN or infinite number throws JSONException.
        settings.forEach { (key, value) -> settingsObj.put(key, value) }
        return JsonRpcNotification(
            ChartMethod.UpdateDrawingSettings.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("toolId", toolId)
                put("settings", settingsObj)
            }
        )
    }

    // --- Lines ---

    fun addLine(panelId: String, lineType: OrderStatusCode, price: Double): JsonRpcRequest {
        // Adding a line is sent as a request and carries no lineId, while removeLine and
        // setLinePrice are notifications that name a lineId. lineType is sent as its code.
        return JsonRpcRequest.create(
            ChartMethod.AddLine.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("lineType", lineType.code)
                put("price", price)
            }
        )
    }

    fun removeLine(panelId: String, lineId: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.RemoveLine.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("lineId", lineId)
            }
        )
    }

    fun setLinePrice(panelId: String, lineId: String, lineType: OrderStatusCode, price: Double): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.SetLinePrice.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("lineId", lineId)
                put("lineType", lineType.code)
                put("price", price)
            }
        )
    }

    // --- Settings ---

    fun settings(panelId: String, ask: Boolean, bid: Boolean, ordersVisible: Boolean, pendingVisible: Boolean): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.Settings.rpcName,
            JSONObject().apply {
                put("panelId", panelId)
                put("settings", JSONObject().apply {
                    put("ask", ask)
                    put("bid", bid)
                    // ordersVisible is sent under openPositions and pendingVisible under
                    // pendingPositions.
                    put("openPositions", ordersVisible)
                    put("pendingPositions", pendingVisible)
                })
            }
        )
    }

    /**
     * The theme's own JSON becomes the entire params object, so this message has no panelId.
     */
    fun colors(colors: ChartTheme): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.Colors.rpcName,
            colors.toJson()
        )
    }

    /**
     * The symbol map is built the same way as in init, so the two must be kept in step. A null
     * symbols list leaves out the symbols key, while an empty list sends an empty object.
     */
    fun loadFromState(state: String, symbols: List<Symbol>?): JsonRpcRequest {
        val params = JSONObject().apply {
            put("state", state)
            if (symbols != null) {
                val symbolsObj = JSONObject()
                symbols.forEach { s ->
                    symbolsObj.put(s.symbol.orEmpty(), JSONObject().apply {
                        put("digits", s.digits)
                        put("lastQuote", JSONObject().apply {
                            put("symbol", s.last.symbol)
                            put("ask", s.last.ask)
                            put("bid", s.last.bid)
                            put("time", s.last.timeInSeconds)
                        })
                    })
                }
                put("symbols", symbolsObj)
            }
        }
        return JsonRpcRequest.create(ChartMethod.LoadFromState.rpcName, params)
    }

    @Throws(JSONException::class)
    fun language(id: String): JsonRpcResponse {
        // When there is no current locale, code is null. JSONObject.put with a null value removes
        // the key, so the result is an empty object rather than one with a null lang.
        val code = LocaleManager.getCurrentLocale()?.codeLocal
        return JsonRpcResponse(
            id,
            JSONObject().apply { put("lang", code) },
            null
        )
    }

    /**
     * Only the panel id is sent, with no position or time.
     */
    fun rewindChart(panelId: String): JsonRpcNotification {
        return JsonRpcNotification(
            ChartMethod.RewindChart.rpcName,
            JSONObject().apply { put("panelId", panelId) }
        )
    }
}
