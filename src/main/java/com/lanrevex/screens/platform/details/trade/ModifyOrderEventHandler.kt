/*
 * Routes order-edit actions from the chart. Confirming passes the edited data to the order
 * controller, while the stop-loss and take-profit edits send a route on the view model's chart
 * command channel.
 */
package com.lanrevex.screens.platform.details.trade

import app.screen.offerEvent
import app.chart.drawings.Route
import app.candles.OrderEditAction

class ModifyOrderEventHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(action: OrderEditAction) {
        when (action) {
            is OrderEditAction.ConfirmChanges -> {
                viewModel.getOrderController().modifyOrder(action.data)
            }
            OrderEditAction.EditStopLoss -> {
                viewModel.offerEvent(viewModel.chartCommands, Route.SetStopLossPrice)
            }
            OrderEditAction.EditTakeProfit -> {
                viewModel.offerEvent(viewModel.chartCommands, Route.SetTakeProfitPrice)
            }
        }
    }
}
