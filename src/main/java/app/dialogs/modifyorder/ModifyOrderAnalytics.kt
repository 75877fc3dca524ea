/*
 * Reports modify-order dialog interactions to analytics. Stop-loss and take-profit toggles are
 * tagged with the screen name given at construction. The toggle callbacks route a checkbox state
 * to the matching enabled or disabled event, while the confirmation is logged separately as a
 * parameter map.
 */
package app.dialogs.modifyorder

import analytics.Analytics
import analytics.TradingEvent
import androidx.core.content.ContextCompat
import com.lanrevex.App
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import app.candles.toTitleResId

class ModifyOrderAnalytics(private val screenName: String) {

    fun trackStopLossEnabled() {
        Analytics.trackEvent(TradingEvent.AddStopLoss(screenName))
    }

    fun trackTakeProfitEnabled() {
        Analytics.trackEvent(TradingEvent.AddTakeProfit(screenName))
    }

    fun trackOrderModified(
        orderId: Long,
        orderType: OrderType,
        stopLoss: Double?,
        takeProfit: Double?,
    ) {
        Analytics.logEvent(
            "modify_order_confirmed",
            mapOf(
                "order_id" to orderId,
                "stop_loss" to (stopLoss ?: 0.0),
                "take_profit" to (takeProfit ?: 0.0),
                "order_type" to ContextCompat.getString(App.getContext(), orderType.toTitleResId()),
            )
        )
    }

    fun trackStopLossDisabled() {
        Analytics.trackEvent(TradingEvent.RemoveStopLoss(screenName))
    }

    fun trackTakeProfitDisabled() {
        Analytics.trackEvent(TradingEvent.RemoveTakeProfit(screenName))
    }

    fun onStopLossToggled(checked: Boolean) {
        if (checked) trackStopLossEnabled() else trackStopLossDisabled()
    }

    fun onTakeProfitToggled(checked: Boolean) {
        if (checked) trackTakeProfitEnabled() else trackTakeProfitDisabled()
    }

}
