/*
 * Reacts to a change of chart settings by having the chart component send its state, then reports
 * the new settings flags to analytics.
 */
package com.lanrevex.screens.platform.details.trade

import analytics.Analytics
import analytics.TradingEvent
import app.chart.drawings.ChartSettingsState

internal class ChartSettingsChangeHandler(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(settings: ChartSettingsState) {
        viewModel.getChartComponent().sendState()
        Analytics.trackEvent(
            event = TradingEvent.ChartSettingsChanged(
                ask = settings.isAskEnabled,
                bid = settings.isBidEnabled,
                orders = settings.isOrdersEnabled,
                pending = settings.isOrdersEnabled
            )
        )
    }
}
