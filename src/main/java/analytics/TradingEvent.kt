/*
 * Defines the closed set of analytics events raised by the trading screens. Each variant returns a
 * fixed event name from getName, and variants that carry data build a fresh HashMap from their
 * properties in getParameters on every call. The drawing events take symbol, timeframe and
 * accountNumber from a shared DrawingAnalyticsSharedParameters value, so those three keys always
 * come out the same way. ChangeDrawingSettings nests a JSONArray of per-setting changes.
 * TradingAppSelected is the one variant whose name depends on its data, chosen from a TradingApp
 * constant.
 */
package analytics

import com.lanrevex.domain.tradingaccounts.model.TradingApp
import org.json.JSONArray

/**
 * Because the interface is sealed, a `when` over TradingEvent can cover every variant without an
 * else branch, and adding a variant makes such `when` expressions fail to compile until they
 * handle it.
 */
sealed interface TradingEvent : AnalyticsEvent {

    /**
     * A data object carries no payload, so only the name is overridden, and every use refers to
     * the same instance.
     */
    data object ConfirmSlTp : TradingEvent {
        override fun getName(): String = "confirm_sltp"
    }
    /**
     * screenName is optional, but the map's value type is non-null Any, so a missing name is sent
     * as an empty string. For example, AddStopLoss() yields {"screen_name": ""}, while
     * AddStopLoss("chart") yields {"screen_name": "chart"}.
     */
    data class AddStopLoss(val screenName: String? = null)
        : TradingEvent {
        override fun getName(): String = "add_sl_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "screen_name" to (screenName ?: "")
            )
        }
    }

    /**
     * Uses the same empty-string fallback for screen_name as AddStopLoss.
     */
    data class AddTakeProfit(val screenName: String? = null)
        : TradingEvent {
        override fun getName(): String = "add_tp_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "screen_name" to (screenName ?: "")
            )
        }
    }

    /**
     * The cancel counterpart of AddStopLoss, with the same single screen_name parameter and the
     * same empty-string fallback.
     */
    data class RemoveStopLoss(val screenName: String? = null)
        : TradingEvent {
        override fun getName(): String = "cancel_add_sl_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "screen_name" to (screenName ?: "")
            )
        }
    }


    /**
     * The cancel counterpart of AddTakeProfit, with the same screen_name fallback.
     */
    data class RemoveTakeProfit(val screenName: String? = null)
        : TradingEvent {
        override fun getName(): String = "cancel_add_tp_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "screen_name" to (screenName ?: "")
            )
        }
    }
    /**
     * isOctaChart goes into the map as a Boolean value, not as text.
     */
    data class ChartLoad(
        val symbol: String,
        val timeframe: String,
        val accountId: String,
        val isOctaChart: Boolean
    ) : TradingEvent {
        override fun getName(): String = "chart_load"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
                "timeframe" to timeframe,
                "account_id" to accountId,
                "is_octa_chart" to isOctaChart
            )
        }
    }
    /**
     * from and to are passed on as the caller formatted them. Nothing here parses them or checks
     * their order.
     */
    data class ChartLoadNewCandles(
        val symbol: String,
        val timeframe: String,
        val from: String,
        val to: String,
        val accountId: String,
        val isOctaChart: Boolean
    ) : TradingEvent {
        override fun getName(): String = "chart_load_new_candles"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
                "timeframe" to timeframe,
                "from" to from,
                "to" to to,
                "account_id" to accountId,
                "is_octa_chart" to isOctaChart
            )
        }
    }
    /**
     * code stays an Int in the map, while message and type are passed through as given.
     */
    data class ChartError(
        val code: Int,
        val message: String,
        val type: String
    ) : TradingEvent {
        override fun getName(): String = "chart_error"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "code" to code,
                "message" to message,
                "type" to type
            )
        }
    }
    /**
     * Sends only the name of the category that was switched to, under category_name.
     */
    data class OrderListCategorySwitch(
        val categoryName: String
    ) : TradingEvent {
        override fun getName(): String = "order_list_switch_category"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "category_name" to categoryName
            )
        }
    }

    /**
     * Fired when a search returns nothing. The three strings are sent as given, so an empty
     * searchText still produces a search_text key.
     */
    data class EmptyStateInSearch(
        val searchText: String,
        val categoryName: String,
        val screenSource: String
    ) : TradingEvent {
        override fun getName(): String = "show_empty_state_in_search"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "search_text" to searchText,
                "category_name" to categoryName,
                "screen_source" to screenSource
            )
        }
    }

    /**
     * Differs from EmptyStateInSearch only by the tapped symbol and its event name.
     */
    data class InstrumentTapInSearch(
        val symbol: String,
        val searchText: String,
        val categoryName: String,
        val screenSource: String
    ) : TradingEvent {
        override fun getName(): String = "instrument_tap_in_search"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
                "search_text" to searchText,
                "category_name" to categoryName,
                "screen_source" to screenSource
            )
        }
    }
    /**
     * Unlike most events here, the drawing keys are camelCase (accountNumber, toolId). Renaming a
     * key changes what gets reported.
     */
    data class FinishDrawingTool(
        val sharedParameters: DrawingAnalyticsSharedParameters,
        val toolType: String,
        val toolId: String
    ) : TradingEvent {
        override fun getName(): String = "chart_end_drawing"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to sharedParameters.symbol,
                "timeframe" to sharedParameters.timeframe,
                "accountNumber" to sharedParameters.accountNumber,
                "type" to toolType,
                "toolId" to toolId
            )
        }
    }
    /**
     * Has no toolId, unlike FinishDrawingTool, so only the tool type identifies the drawing at
     * this point.
     */
    data class StartDrawingTool(
        val sharedParameters: DrawingAnalyticsSharedParameters,
        val toolType: String
    ) : TradingEvent {
        override fun getName(): String = "chart_start_drawing"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to sharedParameters.symbol,
                "timeframe" to sharedParameters.timeframe,
                "accountNumber" to sharedParameters.accountNumber,
                "type" to toolType
            )
        }
    }

    /**
     * Reports which settings of a drawing tool changed. Each key of newSettings becomes one JSON
     * entry that pairs the new value with the old one.
     */
    data class ChangeDrawingSettings(
        val sharedParameters: DrawingAnalyticsSharedParameters,
        val toolId: String,
        val newSettings: Map<String, Any>,
        val oldSettings: Map<String, Any>,
        val source: String,
    )  : TradingEvent {
        override fun getName(): String = "chart_tool_settings_changed"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to sharedParameters.symbol,
                "timeframe" to sharedParameters.timeframe,
                "accountNumber" to sharedParameters.accountNumber,
                "toolId" to toolId,
                "settings" to JSONArray().apply {
                    // Only keys present in newSettings are reported, and keys found only in
                    // oldSettings are dropped. getValue throws NoSuchElementException when a key
                    // is missing from oldSettings, so callers must pass an oldSettings that
                    // contains every key of newSettings. For example, new {color=red} with old
                    // {color=blue, width=2} gives one entry built from name=color, prev=blue and
                    // value=red.
                    newSettings.forEach { item ->
                        put(
                            SettingsChange(
                                name = item.key,
                                prev = oldSettings.getValue(item.key),
                                value = item.value
                            ).toJson()
                        )
                    }
                },
                "source" to source
            )
        }
    }

    /**
     * The same as FinishDrawingTool plus the place the removal came from, sent under source.
     */
    data class DeleteDrawingTool(
        val sharedParameters: DrawingAnalyticsSharedParameters,
        val toolType: String,
        val toolId: String,
        val deleteSource: String
    ) : TradingEvent {
        override fun getName(): String = "chart_remove_drawing"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to sharedParameters.symbol,
                "timeframe" to sharedParameters.timeframe,
                "accountNumber" to sharedParameters.accountNumber,
                "type" to toolType,
                "toolId" to toolId,
                "source" to deleteSource
            )
        }
    }

    /**
     * Reported under the name tooltip_click with the cell's name as its only parameter.
     */
    data class TooltipShown(
        val cellName: String
    ) : TradingEvent {
        override fun getName(): String = "tooltip_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "cell_name" to cellName,
            )
        }
    }

    /**
     * Volume and price arrive as already-formatted strings. Three properties are renamed on the
     * way out: volumeMethod becomes volume_selection_method, timeframe becomes chart_timeframe and
     * orderType becomes type.
     */
    data class ChartCreateOrder(
        val direction: String,
        val symbol: String,
        val volume: String,
        val volumeMethod: String,
        val price: String,
        val timeframe: String,
        val orderType: String,
        val screenName: String
    ) : TradingEvent {
        override fun getName(): String = "trading_chart_buy_sell"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "direction" to direction,
                "symbol" to symbol,
                "volume" to volume,
                "volume_selection_method" to  volumeMethod,
                "price" to price,
                "chart_timeframe" to timeframe,
                "type" to orderType,
                "screen_name" to screenName
            )
        }
    }

    /**
     * All four flags are sent on each change, not just the one that changed. A HashMap keeps no
     * order, so the order of entries here has no effect.
     */
    data class ChartSettingsChanged(
        val bid: Boolean,
        val ask: Boolean,
        val orders: Boolean,
        val pending: Boolean
    ) : TradingEvent {
        override fun getName(): String = "chart_settings_changed"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "ask" to ask,
                "bid" to bid,
                "orders" to orders,
                "pending" to pending
            )
        }
    }

    /**
     * action is a constant, so every instance reports tap_on_category next to the chosen category.
     */
    data class InstrumentCategorySwitched(val categoryName: String) : TradingEvent {
        override fun getName(): String {
            return "instruments_switch_category"
        }

        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "category_name" to categoryName,
                "action" to "tap_on_category",
            )
        }
    }

    /**
     * Pairs with OpenPendingScreen. Both send only the symbol.
     */
    data class CancelCreatePending(val symbol: String) : TradingEvent {
        override fun getName(): String = "cancel_add_pending_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
            )
        }
    }

    data class OpenPendingScreen(val symbol: String) : TradingEvent {
        override fun getName(): String = "add_pending_click"
        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
            )
        }
    }

    /**
     * Has no payload, so which order was cancelled is not reported.
     */
    data object PendingOrderCancelClick : TradingEvent {
        override fun getName(): String = "pending_action_cancel"
    }

    /**
     * Both values are plain strings that the caller supplies.
     */
    data class MarketOrderCloseClick(
        val direction: String,
        val type: String,
    ) : TradingEvent {
        override fun getName(): String = "orders_open_action_close"

        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "type" to type,
                "direction" to direction,
            )
        }
    }

    /**
     * Sends only the newly selected symbol.
     */
    data class ChartSymbolChanged(
        val symbol: String,
    ) : TradingEvent {
        override fun getName(): String = "chart_symbol_changed"

        override fun getParameters(): HashMap<String, Any> {
            return hashMapOf(
                "symbol" to symbol,
            )
        }
    }

    /**
     * The name comes from the enum constant, and no parameters are added. The `when` has no else
     * branch, so a new TradingApp constant will not compile until it is mapped. MT4_OTP, MT5_WEB
     * and OTR share one name, and MT4_APP and MT5_APP share the other.
     */
    data class TradingAppSelected(val tradingApp: TradingApp): TradingEvent {
        override fun getName(): String = when (tradingApp) {
            TradingApp.MT4_OTP,
            TradingApp.MT5_WEB,
            TradingApp.OTR -> "trade_in_otr_app_btn_click"

            TradingApp.MT4_APP,
            TradingApp.MT5_APP -> "trade_in_mt_app_btn_click"
        }
    }

    /**
     * This and the following data objects are name-only markers for the external credential and
     * webview flow.
     */
    data object Mt5UserCredentialsShown: TradingEvent {
        override fun getName(): String = "trading_platform_external_credential_shown"
    }

    data object ExternalPasswordCopied: TradingEvent {
        override fun getName(): String = "external_credential_btn_click"
    }

    /**
     * Success and failure each get their own object and name rather than a shared event with a
     * flag.
     */
    data object Mt5ScriptLoadSuccess: TradingEvent {
        override fun getName(): String = "success_loading_script_showing_external_credential"
    }

    data object Mt5ScriptLoadFail: TradingEvent {
        override fun getName(): String = "failure_loading_script_showing_external_credential"
    }

    /**
     * Like the script-load pair, success and failure of the webview are separate events.
     */
    data object Mt5ShowSuccess: TradingEvent {
        override fun getName(): String = "mt5_webview_showing_success"
    }
    data object Mt5ShowFail: TradingEvent {
        override fun getName(): String = "mt5_webview_showing_failure"
    }
    /**
     * orderId is sent as a Long under the camelCase key orderId.
     */
    data class ModifyOrderClicked(val orderId: Long) : TradingEvent {
        override fun getName(): String = "modify_order_open_clicked"

        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "orderId" to orderId,
        )
    }
}
