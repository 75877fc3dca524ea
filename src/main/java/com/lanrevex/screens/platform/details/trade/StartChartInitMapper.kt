/*
 * Pairs a symbol with a chart state so that both travel as one value into the start chart init
 * handler.
 */
package com.lanrevex.screens.platform.details.trade

import app.chart4.ChartState
import com.lanrevex.model.platform.instrument.Symbol

class StartChartInitMapper {
    suspend operator fun invoke(
        symbol: Symbol,
        chartState: ChartState,
    ): Pair<Symbol, ChartState> = symbol to chartState
}
