/*
 * Dispatches each event from the chart component to the view model and its helpers, with one
 * branch per event type. Candle batches go to the view model first and are then reported to
 * analytics. Modify-order clicks look up the matching deal and either load it into the
 * modify-order actions or offer a route, depending on whether the chart is visible. Symbol and
 * timeframe events notify the pending-line controller and then the modify-order actions, in that
 * order. State events save, restore or reset chart state, and errors are only reported to
 * analytics.
 */
package com.lanrevex.screens.platform.details.trade

import app.screen.offerEvent
import android.util.Log
import app.chart.drawings.Route
import app.chart4.ChartComponent
import app.chart5.TimeFrame
import analytics.Analytics
import analytics.TradingEvent

internal class ChartComponentEventHandler(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(event: ChartComponent.ChartEvent) {
        when (event) {
            is ChartComponent.ChartEvent.Candles -> {
                viewModel.onCandlesReceived(event.data)
                // The timeframe is sent as a code: the minute count becomes a TimeFrame and then
                // its code. The account id comes from toString on a nullable chain, so with no
                // session or no selected account it becomes the text "null" instead of throwing.
                Analytics.trackEvent(
                    TradingEvent.ChartLoadNewCandles(
                        symbol = event.data.symbol,
                        timeframe = TimeFrame.toCode(TimeFrame.fromMinutes(event.data.timeframeMinutes)),
                        from = event.data.fromSeconds.toString(),
                        to = event.data.toSeconds.toString(),
                        accountId = viewModel.getSocketSession()?.selectedAccount?.accountNumber().toString(),
                        isOctaChart = true
                    )
                )
            }

            is ChartComponent.ChartEvent.ModifyOrder -> {
                Analytics.trackEvent(TradingEvent.ModifyOrderClicked(event.orderId))
                // Deals are matched by order id and the first match wins. If nothing matches, the
                // click is still tracked but nothing else happens.
                val deal = viewModel.getDeals().find { it.order == event.orderId }
                if (deal != null) {
                    // When the chart is visible, the deal is loaded into the on-chart modify-order
                    // actions. Otherwise a ModifyOrder route is offered on the chart command
                    // channel.
                    if (viewModel.isChartVisible()) {
                        viewModel.getModifyOrderActions().loadDeal(deal)
                    } else {
                        viewModel.offerEvent(viewModel.chartCommands, Route.ModifyOrder(deal))
                    }
                }
            }

            is ChartComponent.ChartEvent.LineAdded -> {
                viewModel.onLineAdded(event)
            }

            is ChartComponent.ChartEvent.LinePriceUpdated -> {
                viewModel.onLinePriceUpdated(event)
            }

            is ChartComponent.ChartEvent.SymbolChanged -> {
                // The quote is the last value of the first symbol with the same name, or null if
                // the symbol list has no such entry. Both listeners receive it even when it is
                // null.
                val quote = viewModel.getSymbols().find { it.symbol == event.symbol }?.last
                viewModel.getPendingLineController().onSymbolChanged(event.symbol, quote)
                viewModel.getModifyOrderActions().onSymbolChanged(event.symbol, quote)
            }

            is ChartComponent.ChartEvent.SymbolRestored -> {
                // A restored symbol is handled exactly like a changed one, so both listeners get
                // the same calls either way.
                val quote = viewModel.getSymbols().find { it.symbol == event.symbol }?.last
                viewModel.getPendingLineController().onSymbolChanged(event.symbol, quote)
                viewModel.getModifyOrderActions().onSymbolChanged(event.symbol, quote)
            }

            // This branch matches by equality rather than with is, so this event is a single
            // object that carries no data.
            ChartComponent.ChartEvent.TimeFrameChanged -> {
                Log.v("NewChartViewModel", "TimeChanged called")
                viewModel.getPendingLineController().onTimeFrameChanged()
                viewModel.getModifyOrderActions().onTimeFrameChanged()
            }

            is ChartComponent.ChartEvent.TimeFrameRestored -> {
                viewModel.restoreTimeFrame(event.timeFrameType, false)
            }

            is ChartComponent.ChartEvent.DrawingFinished -> {
                viewModel.onDrawingFinished(event)
            }

            is ChartComponent.ChartEvent.DrawingFocused -> {
                viewModel.onDrawingFocusChanged(event)
            }

            is ChartComponent.ChartEvent.StateUpdated -> {
                // The state is saved under the symbol carried by the event, not the currently
                // selected one.
                viewModel.getChartStateSource().saveWithState(event.symbol, event.state)
            }

            is ChartComponent.ChartEvent.DrawingRestored -> {
                viewModel.getChartEventHandler().restoreState(event.restored)
            }

            is ChartComponent.ChartEvent.LoadFromStateFailed -> {
                // Unlike StateUpdated, this uses the currently selected symbol. With none
                // selected, orEmpty still lets reset be called.
                val symbol = viewModel.getSelectedSymbolFlow().value?.symbol.orEmpty()
                viewModel.getChartStateSource().reset(symbol)
            }

            is ChartComponent.ChartEvent.ErrorReceived -> {
                // The failing method is reported by its code, next to the error code and message.
                Analytics.trackEvent(TradingEvent.ChartError(event.code, event.message, event.method.code))
            }
        }
    }
}
