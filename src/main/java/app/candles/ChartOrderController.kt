/*
 * Sends trade requests started from the chart for whichever symbol is currently selected, and
 * reports each opened order to analytics. Edits arrive as an OrderEdit and are turned into a
 * modify request, while market and pending opens each build an OpenOrderRequest with zero stop
 * loss and take profit, stamped with the current epoch seconds. The sender is fetched through the
 * provider on every call. If it is null the request is skipped, but trackOrder still runs for
 * opens.
 */
package app.candles

import android.util.Log
import app.chart5.TimeFrame
import app.screen.UiEventHost
import app.socket.events2.RequestSender
import app.trading2.OpenOrderRequest
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

internal class ChartOrderController(
    override val coroutineContext: CoroutineContext,

    private val requestServiceProvider: () -> RequestSender?,
    private val selectedSymbol: kotlinx.coroutines.flow.StateFlow<Symbol?>,
    private val orderAnalytic: OrderAnalytics,
) : UiEventHost {

    /**
     * timeInMillis is epoch milliseconds whatever the calendar's zone, and integer division
     * truncates, so 1_700_000_000_999 ms gives 1_700_000_000 s.
     */
    private fun getServerTimeSeconds(): Long {
        val current = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return current.timeInMillis / 1000
    }

    /**
     * A getter, not a stored value, so each access invokes the provider again and may see a
     * different or null sender.
     */
    private val requestService get() = requestServiceProvider.invoke()

    fun modifyOrder(data: OrderEdit) {
        requestService?.sendTradeRequest(data.toRequest())
    }

    fun openMarketOrder(orderType: OrderType, volume: Int, inputMethod: LotsPicker.InputMethod, timeframe: TimeFrame) {
        // These four pending types are refused here, which leaves BUY and SELL as the only types
        // this path sends.
        if (orderType in arrayOf(OrderType.BUY_LIMITED, OrderType.BUY_STOP, OrderType.SELL_LIMITED, OrderType.SELL_STOP)) {
            Log.w("Chart:Orders", "Opening an market order is blocked for $orderType")
            return
        }
        // Without a selected symbol nothing is sent and nothing is tracked.
        val selectedSymbol = selectedSymbol.value ?: return
        // The price comes from the symbol's last quote, chosen by the order type's numeric value,
        // and the same price is passed to analytics below.
        val price = selectedSymbol.last.getValueForOpenOrder(orderType.value)
        requestService?.sendQuoteRequest(OpenOrderRequest(
            cmd = orderType.value,
            symbol = selectedSymbol.symbol,
            volume = volume,
            price = price,
            priceTimestamp = selectedSymbol.last.timeInMicros,
            sl = 0.0,
            tp = 0.0,
            time = getServerTimeSeconds(),
        ))
        orderAnalytic.trackOrder(orderType, selectedSymbol, volume, inputMethod, price, timeframe)
    }

    fun openPendingOrder(price: Double, orderType: OrderType, volume: Int, inputMethod: LotsPicker.InputMethod, timeframe: TimeFrame) {
        // This is the mirror of the market check: BUY and SELL are refused, and the price comes
        // from the caller rather than the last quote.
        if (orderType in arrayOf(OrderType.BUY, OrderType.SELL)) {
            Log.w("Chart:Orders", "Opening an pending order is blocked for $orderType")
            return
        }
        val selectedSymbol = selectedSymbol.value ?: return
        requestService?.sendQuoteRequest(OpenOrderRequest(
            cmd = orderType.value,
            symbol = selectedSymbol.symbol,
            volume = volume,
            price = price,
            priceTimestamp = selectedSymbol.last.timeInMicros,
            sl = 0.0,
            tp = 0.0,
            time = getServerTimeSeconds(),
        ))
        orderAnalytic.trackOrder(orderType, selectedSymbol, volume, inputMethod, price, timeframe)
    }

    companion object
}
