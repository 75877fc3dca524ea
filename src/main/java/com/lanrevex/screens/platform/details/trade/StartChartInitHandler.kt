/*
 * Once the chart is Ready, gives the chart event handler the ready state's drawings as categories
 * and starts loading the saved chart for the symbol.
 */
package com.lanrevex.screens.platform.details.trade

import app.chart4.ChartState
import com.lanrevex.model.platform.instrument.Symbol

class StartChartInitHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(value: Pair<Symbol, ChartState>) {
        val (symbol, chartState) = value
        if (chartState is ChartState.Ready) {
            viewModel.getChartEventHandler().setCategories(chartState.drawings)
            // A symbol with a null code skips the load, but the categories are still set.
            symbol.symbol?.let { viewModel.getChartStateSource().load(it) }
        }
    }
}
