/*
 * Turns order events into drawing calls on a ChartComponent. New or changed orders become
 * AddOrderParameters sent with addDrawing, and removed orders are dropped by order number.
 * onOrderOpened and onNotifyMessage ignore events for any symbol other than the one passed in.
 * Type and direction codes come from OrderMappers, and the status falls back to the order type
 * when the deal's state cannot be mapped.
 */
package app.chart4

import android.util.Log
import app.search.NotifyMessage
import app.screen.UiEventHost
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.data.OtrPositionStatus
import kotlin.coroutines.CoroutineContext

class OrderEventMapper(
    override val coroutineContext: CoroutineContext,
    private val openDeals: List<DealsPlatform>,
    private val chartComponent: ChartComponent,
): UiEventHost {
    fun onOrderOpened(action: OrderOpenAction, symbol: String?) {
        // A null chart symbol drops every action whose symbol is non-null.
        if (action.symbol != symbol) return
        chartComponent.addDrawing(actionToChartOrder(action))
    }

    fun onOrderChanged(order: DealsPlatform) {
        chartComponent.addDrawing(dealToChartOrder(order))
    }

    fun refreshSymbol(symbol: String?) {
        // Re-adds each deal from the list given at construction whose symbol matches.
        openDeals.filter { it.symbol == symbol }.forEach {
            chartComponent.addDrawing(dealToChartOrder(it))
        }
    }

    fun onOrderRemoved(order: DealsPlatform) {
        // The drawing is addressed by the order number's string form, the same id that addDrawing
        // receives.
        chartComponent.removeOrder(order.order.toString())
    }

    fun actionToChartOrder(action: OrderOpenAction): AddOrderParameters {
        return AddOrderParameters(
            action.order.toString(),
            action.price,
            action.volume,
            OrderMappers.toOrderTypeCode(action.type),
            OrderMappers.toDirectionCode(action.type.direction),
            OrderMappers.toPositionStatus(action.status).value
        )
    }

    fun dealToChartOrder(deal: DealsPlatform): AddOrderParameters {
        // A null or zero state makes parsePositionStatus throw, and the catch below then picks a
        // status from the type.
        val status = try {
            OrderMappers.toPositionStatus(deal.state ?: 0).value
        } catch (e: IllegalArgumentException) {
            Log.d("Chart", "Error on status mapping, applying other strategy: $e")
            // Derive the status from the order type when the state is unknown
            when (deal.type) {
                OrderType.BUY, OrderType.SELL -> OtrPositionStatus.OPEN.value
                OrderType.BUY_LIMITED, OrderType.SELL_LIMITED,
                OrderType.BUY_STOP, OrderType.SELL_STOP -> OtrPositionStatus.PENDING.value
            }
        }
        // A missing open price is sent as 0.0.
        return AddOrderParameters(
            deal.order.toString(),
            deal.openPrice ?: 0.0,
            deal.lots,
            OrderMappers.toOrderTypeCode(deal.type),
            OrderMappers.toDirectionCode(deal.type.direction),
            status
        )
    }

    fun onNotifyMessage(message: NotifyMessage, symbol: String?) {
        // The payload is nested: the message's arg is another NotifyMessage whose arg is the deal,
        // and any other shape throws ClassCastException.
        val notifyMessage = message.arg as NotifyMessage
        val deal = notifyMessage.arg as DealsPlatform
        if (deal.symbol != symbol) return
        // Event names other than these three are ignored.
        when(notifyMessage.eventName){
            "order-change" -> {
                onOrderChanged(deal)
            }
            "order-delete", "order-close" -> {
                onOrderRemoved(deal)
            }
        }
    }

}
